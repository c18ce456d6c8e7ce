package unnamed;

import java.util.logging.Level;

/**
 * A log call at level that writes through the logger of owner's JulLoggerHolder.
 */
public final class LevelLogCall implements LogApi {
    public final TypedHolder owner;
    public final Level level;

    public LevelLogCall(TypedHolder owner, Level level) {
        this.owner = owner;
        this.level = level;
    }
}
