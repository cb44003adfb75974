/*
 * Reads and writes primitive values at raw offsets inside an object through sun.misc.Unsafe. Float
 * and double values pass through as their raw int or long bit patterns. Booleans and bytes go
 * through UnsafeUtil helpers picked by the platform byte order in UnsafeUtil.IS_BIG_ENDIAN. The
 * getters take offset before target, which is the reverse of the put methods and of Unsafe itself.
 */
package app.support;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
   public UnsafeMemoryAccessor(Unsafe unsafe) {
      super(unsafe);
   }

   @Override
   public final double getDouble(long offset, Object target) {
      return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
   }

   @Override
   public final float getFloat(long offset, Object target) {
      return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
   }

   @Override
   public final void putBoolean(Object target, long offset, boolean value) {
      if (UnsafeUtil.IS_BIG_ENDIAN) {
         // A boolean is stored as a single byte, 1 for true and 0 for false.
         UnsafeUtil.putByteBigEndian(target, offset, (byte)(value ? 1 : 0));
      } else {
         UnsafeUtil.putByteLittleEndian(target, offset, (byte)(value ? 1 : 0));
      }
   }

   @Override
   public final void putByte(Object target, long offset, byte value) {
      if (UnsafeUtil.IS_BIG_ENDIAN) {
         UnsafeUtil.putByteBigEndian(target, offset, value);
      } else {
         UnsafeUtil.putByteLittleEndian(target, offset, value);
      }
   }

   @Override
   public final void putDouble(Object target, long offset, double value) {
      // doubleToLongBits collapses every NaN to the canonical NaN bits, so a stored NaN reads back
      // as that canonical value.
      long bits = Double.doubleToLongBits(value);
      this.unsafe.putLong(target, offset, bits);
   }

   @Override
   public final void putFloat(Object target, long offset, float value) {
      // floatToIntBits likewise canonicalizes NaN before the 4-byte write.
      int bits = Float.floatToIntBits(value);
      this.unsafe.putInt(target, offset, bits);
   }

   @Override
   public final boolean getBoolean(long offset, Object target) {
      // Uses the same byte-order choice as putBoolean, so a flag that was written reads back
      // unchanged.
      return UnsafeUtil.IS_BIG_ENDIAN ? UnsafeUtil.getBooleanBigEndian(offset, target) : UnsafeUtil.getBooleanLittleEndian(offset, target);
   }
}
