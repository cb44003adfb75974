/*
 * Implements an immutable set backed by two arrays. The elements array keeps the iteration order
 * used by iterators, copying and list views, while hashTable is an open-addressed table that
 * contains searches by linear probing. The hash code, mask and count are computed by whoever
 * builds the set; the constructor only stores them.
 */
package app.support;

import java.util.Iterator;

import javax.annotation.CheckForNull;

import hash.HashUtil;

public final class ImmutableHashSet extends ImmutableCollection {
   public static final Object[] EMPTY_ARRAY = new Object[0];
   /**
    * EMPTY uses one zero-length array for both elements and table, so contains returns false at
    * once.
    */
   public static final ImmutableHashSet EMPTY = new ImmutableHashSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
   public final transient Object[] elements;
   public final transient int hash;
   public final transient Object[] hashTable;
   /**
    * Must be less than hashTable.length so that masked indexes stay in range; with a table of 8
    * and a mask of 7, a smeared hash of 13 probes slots 5, 6 and 7, then wraps to 0.
    */
   public final transient int hashMask;
   public final transient int elementCount;

   public ImmutableHashSet(int hash, int hashMask, int elementCount, Object[] elements, Object[] hashTable) {
      this.elements = elements;
      this.hash = hash;
      this.hashTable = hashTable;
      this.hashMask = hashMask;
      this.elementCount = elementCount;
   }

   @Override
   public final int copyIntoArray(Object[] target) {
      // Copies only the first elementCount entries, so target must have room for at least that
      // many.
      System.arraycopy(this.elements, 0, target, 0, this.elementCount);
      return this.elementCount;
   }

   @Override
   public final boolean contains(@CheckForNull Object candidate) {
      Object[] table = this.hashTable;
      // Null is never a member, and an empty table needs no probing.
      if (candidate != null && table.length != 0) {
         int index = HashUtil.smear(candidate.hashCode());

         // linear probing until a match or an empty slot is found
         while(true) {
            index &= this.hashMask;
            Object entry = table[index];
            if (entry == null) {
               return false;
            }

            if (entry.equals(candidate)) {
               return true;
            }

            ++index;
         }
      } else {
         return false;
      }
   }

   @Override
   public final ReadOnlyIterator readOnlyIterator() {
      // Iteration follows the elements array, not the hash table order.
      return this.listView().listIterator(0);
   }

   @Override
   public final Iterator iterator() {
      return this.listView().listIterator(0);
   }

   @Override
   public final ImmutableArrayList asList() {
      return ImmutableArrayList.fromArray(this.elementCount, this.elements);
   }

   protected boolean isPartial() {
      throw new AbstractMethodError();
   }

   @Override
   public final int length() {
      return this.elementCount;
   }

   @Override
   public final int offset() {
      return 0;
   }

   @Override
   public final int hashCode() {
      // Returns the stored hash without recomputing it from the elements.
      return this.hash;
   }

   @Override
   public final Object[] internalArray() {
      return this.elements;
   }

   @Override
   public final int size() {
      return this.elementCount;
   }
}
