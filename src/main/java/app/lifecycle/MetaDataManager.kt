package app.lifecycle

import android.content.pm.PackageManager
import android.os.Bundle
import com.elmebex.framework.InitProvider

/**
 * The <meta-data> of the manifest's application; an empty Bundle when there is none.
 */
object MetaDataManager {
    val metaData: Bundle
        get() {
            val context = InitProvider.context
            // Looked up again on every read; nothing is cached.
            return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
        }
}
