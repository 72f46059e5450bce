/*
 * Wraps a java.io.File so that single methods of one instance can be replaced by Clojure fns,
 * while the path stays fixed by whichever constructor built it. Every override reads the volatile
 * fn map afresh and looks up its own method name. It then either calls the fn with the proxy first
 * and its own arguments after, primitives boxed, or runs File's version. Results from a fn are
 * cast or unboxed to the Java return type, so a fn returning the wrong kind of value fails with
 * ClassCastException at the call site. Java serialization of instances is refused in both
 * directions.
 */
package brarazo.projects.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;

// Clojure proxy: each method calls the fn mapped under its name, falling back to the superclass.
public class File$ff19274a
  extends File
  implements IProxy
{
  /**
   * Maps method-name strings to fns; it is null until a map is installed, and RT.get on null
   * yields null, so an unset map means every method runs File's own code.
   */
  private volatile IPersistentMap __clojureFnMap;
  
  public void __initClojureFnMappings(IPersistentMap map)
  {
    this.__clojureFnMap = map;
  }
  
  public void __updateClojureFnMappings(IPersistentMap map)
  {
    // cons onto a persistent map adds the entries of the given map, replacing fns under names
    // already present and keeping the rest; it throws NullPointerException if no map was installed
    // first.
    this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
  }
  
  public IPersistentMap __getClojureFnMappings()
  {
    return this.__clojureFnMap;
  }
  
  /**
   * Serialization finds this private method by reflection and calls it in place of default field
   * writing, so throwing here stops the path and the fn map from being written; the message
   * carries the class name.
   */
  private void writeObject(ObjectOutputStream out)
    throws NotSerializableException
  {
    throw new NotSerializableException("brarazo.projects.proxy$java.io.File$ff19274a");
  }
  
  /**
   * The matching hook on the read side rejects any stream that claims to hold this class.
   */
  private void readObject(ObjectInputStream in)
    throws NotSerializableException
  {
    throw new NotSerializableException("brarazo.projects.proxy$java.io.File$ff19274a");
  }
  
  /**
   * The constructors only forward to File and leave the fn map unset, so the object behaves
   * exactly like a plain File until a map is installed.
   */
  public File$ff19274a(String parent, String child)
  {
    super(parent, child);
  }
  
  public File$ff19274a(File parent, String child)
  {
    super(parent, child);
  }
  
  public File$ff19274a(URI uri)
  {
    super(uri);
  }
  
  public File$ff19274a(String pathname)
  {
    super(pathname);
  }
  
  public void deleteOnExit()
  {
    // deleteOnExit returns nothing, so whatever the fn returns is discarded.
    Object fn = RT.get(this.__clojureFnMap, "deleteOnExit");
    if (fn != null) {
      ((IFn)fn).invoke(this);
    } else {
      super.deleteOnExit();
    }
  }
  
  public boolean mkdirs()
  {
    Object fn = RT.get(this.__clojureFnMap, "mkdirs");
    // A fn returning nil makes the Boolean cast yield null and the unboxing throw
    // NullPointerException; the same holds for every boolean-returning override here.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.mkdirs();
  }
  
  public File getParentFile()
  {
    Object fn = RT.get(this.__clojureFnMap, "getParentFile");
    // A fn result is cast to File, and nil becomes null, which matches File's answer for a path
    // with no parent. The File from the superclass is a plain File, not this proxy, so calls on it
    // bypass the fn map.
    return fn != null ? (File)((IFn)fn).invoke(this) : super.getParentFile();
  }
  
  public URL toURL()
    throws MalformedURLException
  {
    Object fn = RT.get(this.__clojureFnMap, "toURL");
    return fn != null ? (URL)((IFn)fn).invoke(this) : super.toURL();
  }
  
  public boolean createNewFile()
    throws IOException
  {
    Object fn = RT.get(this.__clojureFnMap, "createNewFile");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.createNewFile();
  }
  
  public long getFreeSpace()
  {
    Object fn = RT.get(this.__clojureFnMap, "getFreeSpace");
    // Any Number is accepted and narrowed with longValue, so a fn may return a Long, an Integer or
    // a ratio; a Double of 1.9 becomes 1.
    return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.getFreeSpace();
  }
  
  public boolean canExecute()
  {
    Object fn = RT.get(this.__clojureFnMap, "canExecute");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.canExecute();
  }
  
  public boolean setWritable(boolean writable)
  {
    Object fn = RT.get(this.__clojureFnMap, "setWritable");
    if (fn != null) {
      // The flag goes to the fn as the shared Boolean.TRUE or Boolean.FALSE instance, so the fn
      // sees exactly a Clojure true or false.
      return ((Boolean)((IFn)fn).invoke(this, writable ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
    }
    return super.setWritable(writable);
  }
  
  public boolean isDirectory()
  {
    Object fn = RT.get(this.__clojureFnMap, "isDirectory");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.isDirectory();
  }
  
  public boolean isFile()
  {
    Object fn = RT.get(this.__clojureFnMap, "isFile");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.isFile();
  }
  
  public boolean equals(Object other)
  {
    Object fn = RT.get(this.__clojureFnMap, "equals");
    // When equals is handled by a fn, hashCode needs a consistent fn too, since File's own
    // hashCode derives from the path and equal objects must hash alike in hash-based collections.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
  }
  
  public boolean setReadable(boolean readable, boolean ownerOnly)
  {
    // Both setReadable overloads share one key, so the fn is called with either one or two flag
    // arguments and must accept both arities. The same holds for setWritable, setExecutable,
    // listFiles and list.
    Object fn = RT.get(this.__clojureFnMap, "setReadable");
    if (fn != null) {
      return ((Boolean)((IFn)fn).invoke(this, readable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
    }
    return super.setReadable(readable, ownerOnly);
  }
  
  public boolean setReadable(boolean readable)
  {
    Object fn = RT.get(this.__clojureFnMap, "setReadable");
    if (fn != null) {
      return ((Boolean)((IFn)fn).invoke(this, readable ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
    }
    return super.setReadable(readable);
  }
  
  public String getPath()
  {
    Object fn = RT.get(this.__clojureFnMap, "getPath");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getPath();
  }
  
  public Object clone()
    throws CloneNotSupportedException
  {
    Object fn = RT.get(this.__clojureFnMap, "clone");
    // File does not implement Cloneable, so without a fn the superclass call throws
    // CloneNotSupportedException; only a mapped fn can produce a copy, and its result is returned
    // as it is, typed Object.
    return fn != null ? ((IFn)fn).invoke(this) : super.clone();
  }
  
  public String getCanonicalPath()
    throws IOException
  {
    Object fn = RT.get(this.__clojureFnMap, "getCanonicalPath");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getCanonicalPath();
  }
  
  public File[] listFiles(FileFilter filter)
  {
    Object fn = RT.get(this.__clojureFnMap, "listFiles");
    // The fn result is cast to File[], so it must be a Java array, for example one built with
    // into-array; a Clojure vector would throw ClassCastException, while nil passes through as
    // null.
    return fn != null ? (File[])((IFn)fn).invoke(this, filter) : super.listFiles(filter);
  }
  
  public long getUsableSpace()
  {
    Object fn = RT.get(this.__clojureFnMap, "getUsableSpace");
    return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.getUsableSpace();
  }
  
  public long length()
  {
    Object fn = RT.get(this.__clojureFnMap, "length");
    return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.length();
  }
  
  public long getTotalSpace()
  {
    Object fn = RT.get(this.__clojureFnMap, "getTotalSpace");
    return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.getTotalSpace();
  }
  
  public boolean setExecutable(boolean executable)
  {
    Object fn = RT.get(this.__clojureFnMap, "setExecutable");
    if (fn != null) {
      return ((Boolean)((IFn)fn).invoke(this, executable ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
    }
    return super.setExecutable(executable);
  }
  
  public boolean setReadOnly()
  {
    Object fn = RT.get(this.__clojureFnMap, "setReadOnly");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.setReadOnly();
  }
  
  public File[] listFiles(FilenameFilter filter)
  {
    Object fn = RT.get(this.__clojureFnMap, "listFiles");
    return fn != null ? (File[])((IFn)fn).invoke(this, filter) : super.listFiles(filter);
  }
  
  public String getName()
  {
    Object fn = RT.get(this.__clojureFnMap, "getName");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getName();
  }
  
  public Path toPath()
  {
    Object fn = RT.get(this.__clojureFnMap, "toPath");
    return fn != null ? (Path)((IFn)fn).invoke(this) : super.toPath();
  }
  
  public boolean mkdir()
  {
    Object fn = RT.get(this.__clojureFnMap, "mkdir");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.mkdir();
  }
  
  public boolean exists()
  {
    Object fn = RT.get(this.__clojureFnMap, "exists");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.exists();
  }
  
  public String getAbsolutePath()
  {
    Object fn = RT.get(this.__clojureFnMap, "getAbsolutePath");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getAbsolutePath();
  }
  
  public long lastModified()
  {
    Object fn = RT.get(this.__clojureFnMap, "lastModified");
    return fn != null ? ((Number)((IFn)fn).invoke(this)).longValue() : super.lastModified();
  }
  
  public int compareTo(File file)
  {
    Object fn = RT.get(this.__clojureFnMap, "compareTo");
    // javac's bridge compareTo(Object) casts to File and calls this method, so a fn sees the same
    // arguments from either one.
    return fn != null ? ((Number)((IFn)fn).invoke(this, file)).intValue() : super.compareTo(file);
  }
  
  public boolean canRead()
  {
    Object fn = RT.get(this.__clojureFnMap, "canRead");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.canRead();
  }
  
  public boolean canWrite()
  {
    Object fn = RT.get(this.__clojureFnMap, "canWrite");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.canWrite();
  }
  
  public int hashCode()
  {
    Object fn = RT.get(this.__clojureFnMap, "hashCode");
    // intValue keeps only the low 32 bits, so a Long hash of 4294967297 from a fn becomes 1.
    return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
  }
  
  public boolean setExecutable(boolean executable, boolean ownerOnly)
  {
    Object fn = RT.get(this.__clojureFnMap, "setExecutable");
    if (fn != null) {
      return ((Boolean)((IFn)fn).invoke(this, executable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
    }
    return super.setExecutable(executable, ownerOnly);
  }
  
  public String toString()
  {
    Object fn = RT.get(this.__clojureFnMap, "toString");
    // File's own toString returns getPath(), and that call is dispatched through this map too, so
    // a fn under getPath also changes toString when no toString fn is set.
    return fn != null ? (String)((IFn)fn).invoke(this) : super.toString();
  }
  
  public boolean delete()
  {
    Object fn = RT.get(this.__clojureFnMap, "delete");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.delete();
  }
  
  public boolean isHidden()
  {
    Object fn = RT.get(this.__clojureFnMap, "isHidden");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.isHidden();
  }
  
  public boolean setLastModified(long time)
  {
    Object fn = RT.get(this.__clojureFnMap, "setLastModified");
    // Numbers.num boxes the long millisecond value as a java.lang.Long, so the fn gets a Clojure
    // integer, for example 0 for the epoch.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, Numbers.num(time))).booleanValue() : super.setLastModified(time);
  }
  
  public String[] list(FilenameFilter filter)
  {
    Object fn = RT.get(this.__clojureFnMap, "list");
    // The fn must return a String[] array, not a seq, because the result is cast before it is
    // returned.
    return fn != null ? (String[])((IFn)fn).invoke(this, filter) : super.list(filter);
  }
  
  public File getCanonicalFile()
    throws IOException
  {
    Object fn = RT.get(this.__clojureFnMap, "getCanonicalFile");
    return fn != null ? (File)((IFn)fn).invoke(this) : super.getCanonicalFile();
  }
  
  public boolean setWritable(boolean writable, boolean ownerOnly)
  {
    Object fn = RT.get(this.__clojureFnMap, "setWritable");
    if (fn != null) {
      return ((Boolean)((IFn)fn).invoke(this, writable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
    }
    return super.setWritable(writable, ownerOnly);
  }
  
  public String[] list()
  {
    Object fn = RT.get(this.__clojureFnMap, "list");
    return fn != null ? (String[])((IFn)fn).invoke(this) : super.list();
  }
  
  public boolean renameTo(File dest)
  {
    Object fn = RT.get(this.__clojureFnMap, "renameTo");
    // dest is handed to the fn as given, so it may be another proxy, a plain File or null.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, dest)).booleanValue() : super.renameTo(dest);
  }
  
  public File[] listFiles()
  {
    Object fn = RT.get(this.__clojureFnMap, "listFiles");
    return fn != null ? (File[])((IFn)fn).invoke(this) : super.listFiles();
  }
  
  public boolean isAbsolute()
  {
    Object fn = RT.get(this.__clojureFnMap, "isAbsolute");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this)).booleanValue() : super.isAbsolute();
  }
  
  public URI toURI()
  {
    Object fn = RT.get(this.__clojureFnMap, "toURI");
    return fn != null ? (URI)((IFn)fn).invoke(this) : super.toURI();
  }
  
  public String getParent()
  {
    Object fn = RT.get(this.__clojureFnMap, "getParent");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.getParent();
  }
  
  public File getAbsoluteFile()
  {
    Object fn = RT.get(this.__clojureFnMap, "getAbsoluteFile");
    // As with getParentFile and getCanonicalFile, the superclass result here is a new plain File,
    // so the returned object no longer routes its methods through this map.
    return fn != null ? (File)((IFn)fn).invoke(this) : super.getAbsoluteFile();
  }
}
