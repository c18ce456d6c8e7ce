package unnamed;

/** A loader's outcome: the loaded update and/or a directive. Either may be null. */
public class UpdateLoadResult {
    public final UpdateEntity updateEntity;
    public final UpdateDirective directive;

    public UpdateLoadResult(UpdateEntity updateEntity, UpdateDirective directive) {
        this.updateEntity = updateEntity;
        this.directive = directive;
    }
}
