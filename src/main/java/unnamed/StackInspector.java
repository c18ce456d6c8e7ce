package unnamed;

public final class StackInspector {
    private StackInspector() {
    }

    /**
     * Finds the first frame of target in t's stack, then returns the first later frame at index
     * skip or more whose class is not target; null when there is none.
     */
    public static StackTraceElement findCallerOf(Class<?> target, Throwable t, int skip) {
        StackTraceElement[] stack = t.getStackTrace();
        String name = target.getName();
        boolean found = false;
        for (int i = 0; i < stack.length; i++) {
            boolean isTarget = stack[i].getClassName().equals(name);
            if (isTarget) {
                found = true;
            } else if (found && i >= skip) {
                return stack[i];
            }
        }
        return null;
    }
}
