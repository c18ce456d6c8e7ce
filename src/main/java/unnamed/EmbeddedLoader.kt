package unnamed

import android.content.Context
import expo.modules.updates.db.UpdatesDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Loads the update embedded in the app: copies each of its assets into directory, in the scope's
 * context. Copy failures are thrown to the caller.
 */
class EmbeddedLoader(
    private val context: Context,
    private val settings: UpdatesSettings,
    log: UpdateErrorLog,
    database: UpdatesDatabase,
    private val directory: File,
    private val scope: CoroutineScope
) : UpdateLoader() {
    override suspend fun load(options: LoadOptions): UpdateLoadResult = withContext(scope.coroutineContext) {
        val manifest = EmbeddedManifests.read(context, settings) ?: return@withContext UpdateLoadResult(null, null)
        directory.mkdirs()
        for (asset in manifest.assets) {
            CompositeHelper.copyEmbeddedAsset(asset, File(directory, asset.name), context)
        }
        UpdateLoadResult(manifest.updateEntity(), null)
    }
}
