package unnamed;

/** Where a font's data comes from. */
public interface FontSource {}
