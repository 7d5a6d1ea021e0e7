<html><body><h1>Palmarès</h1><ul><li>2010 : Espagne</li><li>2006 : Italie</li><li>2002 : Brésil</li></ul></body></html>
