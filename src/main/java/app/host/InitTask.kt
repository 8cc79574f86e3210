package app.host

import android.content.Context
import android.os.AsyncTask
import app.lifecycle.MetaDataManager
import com.elmebex.framework.InitProvider
import java.io.File

/**
 * Finds what the game starts from, off the main thread: (1, path) for the archive bundled in
 * assets/game/, copied to app storage so zip4j can open it; else (0, url) from the meta-data
 * game_url; else null.
 */
class InitTask(private val listener: InitListener) : AsyncTask<Void, Void, Pair<Int, String>?>() {

    interface InitListener {
        fun onResult(info: Pair<Int, String>?)
    }

    override fun doInBackground(vararg params: Void?): Pair<Int, String>? {
        val context = InitProvider.context
        // Only the first entry listed under assets/game is used.
        val name = context.assets.list("game")?.firstOrNull()
        if (name != null) {
            // The file keeps its name: the archive password is derived from it
            val file = File(context.getDir("game", Context.MODE_PRIVATE), name)
            // Copied on every run; the output stream overwrites any earlier copy.
            context.assets.open("game/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
            return Pair(1, file.path)
        }
        val url = MetaDataManager.metaData.getString("game_url")
        // An empty game_url is treated like a missing one.
        return if (url.isNullOrEmpty()) null else Pair(0, url)
    }

    override fun onPostExecute(result: Pair<Int, String>?) {
        listener.onResult(result)
    }
}
