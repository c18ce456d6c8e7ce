package unnamed

class ImagePickerSuspendLambda {

    /** Refreshes the captured injector. */
    suspend fun injectWebView(injector: WebViewInjector) {
        injector.refresh()
    }

    /** Launches the pending picker request, if any, and returns its result. */
    suspend fun pickImages(module: PickerModule): Any? {
        // Returns null without launching when nothing is pending.
        val pending = module.pendingRequest ?: return null
        // The request is cleared before launching so it cannot be launched twice; if launch
        // throws, the request is already gone.
        module.pendingRequest = null
        return module.launcher.launch(pending.items, pending.options)
    }

    /** Runs the given task and returns its result. */
    suspend fun runImageTask(task: ImageTask): Any? {
        return task.execute()
    }
}
