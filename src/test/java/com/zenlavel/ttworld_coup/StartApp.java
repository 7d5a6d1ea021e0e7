/*
 * Has a single @Test that walks the splash, waits for the intent it starts and builds HomeActivity
 * from that intent. It prints the action bar title and every drawer group and child, then waits
 * for the sync to save the stadiums and team 8's details before listing all saved files. Finally
 * it opens the drawer by clicking the logo and steps the slide with computeScroll until the drawer
 * is open. It then draws the decor view into a bitmap; the native graphics mode set on the class
 * is what lets that drawing produce real pixels.
 */
package com.zenlavel.ttworld_coup;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenlavel.ttworld_coup.adapter.AnimatedListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a person would, under Robolectric: the splash screen downloads the data from
 * the data server stand-in, then the home screen opens; prints what it shows and the files saved,
 * and draws the screen with its drawer open into target/home.png. Run by the README's start
 * command only (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		final ShadowActivity splash = shadowOf(Robolectric.setupActivity(SplashScreenActivity.class));
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return splash.peekNextStartedActivity() != null;
			}
		});
		// Building from the splash's intent gives HomeActivity the same extras the app would pass
		// it.
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, splash.getNextStartedActivity()).setup().get();
		System.out.println("Screen: " + home.getClass().getSimpleName() + ", title: " + home.getSupportActionBar().getTitle());

		AnimatedListAdapter entries = (AnimatedListAdapter) ((ExpandableListView) home.findViewById(R.id.left_list)).getExpandableListAdapter();
		for (int group = 0; group < entries.getGroupCount(); group++) {
			System.out.println("Drawer: " + entries.getGroup(group).title);
			for (int child = 0; child < entries.getChildrenCount(group); child++) {
				System.out.println("Drawer:   " + entries.getChild(group, child).title);
			}
		}

		// La synchronisation lancée par le splash termine son premier passage
		final File files = RuntimeEnvironment.getApplication().getFilesDir();
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return new File(files, "stades.json").exists() && new File(files, "detail_equipe8").exists();
			}
		});
		File[] saved = files.listFiles();
		// Sorting File objects orders them by path, so the listing comes out in the same order on
		// every run.
		Arrays.sort(saved);
		for (File file : saved) {
			System.out.println("Saved: " + file.getName() + " (" + file.length() + " bytes)");
		}

		final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		final View leftDrawer = home.findViewById(R.id.left_drawer);
		home.findViewById(R.id.center_logo).performClick();
		SampleData.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each pass steps the drawer's slide before checking whether it is open.
				drawer.computeScroll();
				return drawer.isDrawerOpen(leftDrawer);
			}
		});
		View screen = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, in ARGB_8888.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// Written to target/ under the working directory; PNG is lossless, so the quality value
		// 100 has no effect on it.
		FileOutputStream png = new FileOutputStream("target/home.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("Picture of the screen: target/home.png");
	}
}
