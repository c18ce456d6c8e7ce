package unnamed

/** Holds at most one picker request that is waiting to be launched. */
class PickerModule(val launcher: PickerLauncher) {
    var pendingRequest: PickerRequest? = null
}
