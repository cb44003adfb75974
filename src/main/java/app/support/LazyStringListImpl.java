package app.support;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringListImpl extends MutableListBase implements RandomAccess, LazyStringSource {
  public final List list;

  @Override
  public final int size() {
    return list.size();
  }

  // Entries may be held as String, ByteStringBase or byte[]; well-formed ones are cached back as String.
  @Override
  public final String get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String)o;
    } else if (o instanceof ByteStringBase) {
      ByteStringBase bs = (ByteStringBase)o;
      String str = bs.size() == 0 ? "" : bs.decode(Encoding.CHARSET);
      if (bs.isWellFormed()) {
        list.set(index, str);
      }
      return str;
    } else {
      byte[] ba = (byte[])o;
      String str = new String(ba, Encoding.CHARSET);
      if (Utf8Check.isValid(ba, ba.length)) {
        list.set(index, str);
      }
      return str;
    }
  }

  @Override
  public final Object getRaw(int index) {
    return list.get(index);
  }

  public LazyStringListImpl() {
    this(10);
  }

  public LazyStringListImpl(int size) {
    super(true);
    this.list = new ArrayList(size);
  }

  public LazyStringListImpl(ArrayList list) {
    super(true);
    this.list = list;
  }

  @Override
  public final void add(int index, Object element) {
    String element2 = (String)element;
    ensureMutable();
    list.add(index, element2);
    modCount++;
  }

  @Override
  public final Object remove(int index) {
    ensureMutable();
    Object result = list.remove(index);
    modCount++;

    if (result instanceof String) {
      return (String)result;
    } else if (result instanceof ByteStringBase) {
      ByteStringBase bs = (ByteStringBase)result;
      result = bs.size() == 0 ? "" : bs.decode(Encoding.CHARSET);
    } else {
      byte[] ba = (byte[])result;
      result = new String(ba, Encoding.CHARSET);
    }
    return result;
  }

  @Override
  public final Object set(int index, Object element) {
    String element2 = (String)element;
    ensureMutable();
    Object result = list.set(index, element2);
    if (result instanceof String) {
      result = (String)result;
    } else if (result instanceof ByteStringBase) {
      ByteStringBase bs = (ByteStringBase)result;
      result = bs.size() == 0 ? "" : bs.decode(Encoding.CHARSET);
    } else {
      byte[] ba = (byte[])result;
      result = new String(ba, Encoding.CHARSET);
    }
    return result;
  }

  @Override
  public final boolean addAll(Collection data) {
    return addAll(size(), data);
  }

  @Override
  public final CopyableList copyWithCapacity(int capacity) {
    if (capacity < size()) {
      throw new IllegalArgumentException();
    }
    ArrayList list = new ArrayList(capacity);
    list.addAll(this.list);
    return new LazyStringListImpl(list);
  }

  @Override
  public final List asUnmodifiableList() {
    return Collections.unmodifiableList(list);
  }

  @Override
  public final boolean addAll(int index, Collection data) {
    ensureMutable();

    if (data instanceof LazyStringSource) {
      data = ((LazyStringSource) data).asUnmodifiableList();
    }

    boolean result = list.addAll(index, data);
    modCount++;
    return result;
  }

  @Override
  public final void clear() {
    ensureMutable();
    list.clear();
    modCount++;
  }

  @Override
  public final LazyStringSource unmodifiableView() {
    return modifiable ? new UnmodifiableLazyList(this) : this;
  }

  static {
    new LazyStringListImpl((Object)null);
  }

  public LazyStringListImpl(Object object) {
    super(false);
    this.list = Collections.emptyList();
  }
}
