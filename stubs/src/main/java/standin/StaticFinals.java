/* Stand-in host (stubs/): writes a static (final) field, as Forge's object holders are filled, through sun.misc.Unsafe. */
package standin;

import java.lang.reflect.Field;

final class StaticFinals {
	private static Object unsafe;
	private static Class<?> unsafeClass;

	private StaticFinals() {
	}

	static synchronized void set(Field field, Object value) throws Exception {
		Class.forName(field.getDeclaringClass().getName(), true, field.getDeclaringClass().getClassLoader());
		if (unsafe == null) {
			unsafeClass = Class.forName("sun.misc.Unsafe");
			Field f = unsafeClass.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			unsafe = f.get(null);
		}
		Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
		long offset = (Long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
		unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
	}
}
