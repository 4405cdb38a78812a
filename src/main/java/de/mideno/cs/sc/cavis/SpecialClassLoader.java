package de.mideno.cs.sc.cavis;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Loads freshly compiled class files anew, so that a class edited and compiled again while the
 * program runs is not taken from the parent's cache. Class files are looked for under path (the
 * working directory when path is null) by their package path. After setAllGlobal only the named
 * class and its inner classes are loaded here; every other class resolves through the parent, so
 * the loaded class shares casim's classes with the program.
 */
public class SpecialClassLoader extends ClassLoader {

	private String className;
	private File path;
	private boolean allGlobal = false;

	public SpecialClassLoader(ClassLoader parent, String className, File path) {
		super(parent);
		this.className = className;
		this.path = path != null ? path : new File(System.getProperty("user.dir"));
	}

	/**
	 * Every class except the named one (and its inner classes) comes from the parent.
	 */
	public void setAllGlobal() {
		allGlobal = true;
	}

	protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// Loads of the same name are serialised. A second defineClass for a name already defined
		// in this loader would fail.
		synchronized (getClassLoadingLock(name)) {
			Class c = findLoadedClass(name);
			if (c == null) {
				// For example, "a.b.C" is looked for as path/a/b/C.class.
				File f = new File(path, name.replace('.', File.separatorChar) + ".class");
				// "C$Inner" counts as C's own, so inner classes come from the same fresh files.
				boolean own = name.equals(className) || name.startsWith(className + "$");
				// java.* classes always go to the parent, since defineClass refuses names in the
				// java package.
				if ((own || !allGlobal) && f.isFile() && !name.startsWith("java.")) {
					try {
						byte[] b = Files.readAllBytes(f.toPath());
						c = defineClass(name, b, 0, b.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				} else {
					// The parent throws ClassNotFoundException when it cannot find the class
					// either.
					c = getParent().loadClass(name);
				}
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}
}
