/*
 * Shows a grid of movies downloaded as a JSON array from the URL given by Apis.getUrlPeliculas.
 * onCreate binds the views, starts the download behind a progress dialog, and checks a stored
 * policy flag, showing an acceptance dialog until the user accepts. When the download completes,
 * parserMovies turns each array element into an ObjMovie and configViews hands the list to a
 * staggered grid sized to the screen width. The progress dialog is dismissed whether or not
 * parsing produced a list.
 */
package com.home.playhome.main

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.JsonParser
import com.home.playhome.configs.Apis
import com.home.playhome.datastore.DataStoreManager
import com.home.playhome.main.adapter.CatergoryFragmentAdapter
import com.home.playhome.main.category.ObjMovie
import com.home.playhome.util.ContentManager
import com.home.playhome.util.TaskRunner
import com.home.playhome.widgets.MyProgressDialog
import com.playzuflix.zuflix.R
import java.util.concurrent.Callable

class FreeContentActivity : AppCompatActivity() {

    private lateinit var recyclerViewMovies:RecyclerView
    private lateinit var  progressDialog: MyProgressDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_content)
        // findViews must run before loadContent, because loadContent shows progressDialog, a
        // lateinit field that only findViews assigns.
        findViews()
        loadContent()
        checkPolicy()
    }
    private fun checkPolicy() {
        // 99 marks the policy as already accepted
        if (DataStoreManager.CheckPolicyMain()!= 99) {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.dialog_policy)
            // Back presses and outside touches cannot close the dialog; only the accept button
            // dismisses it, after saving the flag.
            dialog.setCancelable(false)

            val button = dialog.findViewById<Button>(R.id.btn_accept)
            button.setOnClickListener {
                DataStoreManager.savePolicyMain(99)
                dialog.dismiss()
            }
            dialog.show()
        }
    }
    private fun findViews(){
        recyclerViewMovies = findViewById(R.id.rb)
        progressDialog = MyProgressDialog(this)

    }
    private fun loadContent(){
        progressDialog.show()
        // TaskRunner runs the Callable's download, and its string result, which may be null, is
        // passed to onComplete.
        TaskRunner().executeAsync(Callable { ContentManager.getJSONFromUrlBlogger(Apis.getUrlPeliculas())}, object : TaskRunner.Callback<String?>{
            override fun onComplete(result: String?) {
                val list = parserMovies(result)
                // A null list, from a null or empty response, leaves the RecyclerView with no
                // adapter.
                list?.let {
                    configViews(list)
                }
                progressDialog.dismiss()
            }

        })

    }
    private fun configViews(movies: ArrayList<ObjMovie>){
        val displayMetrics = this.resources.displayMetrics
        // Converts pixels to dp. For example, 1080px at density 2.625 is about 411dp, and 411 /
        // 120 gives 3 columns.
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        // one column per 120dp of screen width
        val spanCount = dpWidth.toInt() / 120
        recyclerViewMovies.layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        recyclerViewMovies.setHasFixedSize(true)
        recyclerViewMovies.adapter = CatergoryFragmentAdapter(this, movies)
    }
    private fun parserMovies(content: String?): ArrayList<ObjMovie>?{
        // Returns null for null or empty content; top-level JSON that is not an array makes
        // asJsonArray throw.
        val items = content?.takeIf { it.isNotEmpty() }?.let { JsonParser().parse(it).asJsonArray } ?: return null
        val list = ArrayList<ObjMovie>()
        for (i in 0 until items.size()) {
            val jsonObject = items[i].asJsonObject
            val current = ObjMovie()
            // Keys read directly must be present, because a missing key yields null and calling
            // asInt or asString on it fails.
            current.id = jsonObject["id"].asInt
            current.trailer = jsonObject["trailer"].asString
            current.title = jsonObject["title"].asString
            current.sinopsis = jsonObject["sinopsis"].asString
            current.imagen = jsonObject["imagen"].asString
            current.categoria = jsonObject["categoria"].asString
            current.calidad = jsonObject["calidad"].asString
            current.year = jsonObject["year"].asString
            current.rating = jsonObject["rating"].asDouble
            // The JSON key urlCapitulos is stored in the urltemporadas field.
            current.urltemporadas = jsonObject["urlCapitulos"].asString
            current.cantidadTemporada = jsonObject["cantidadTemporada"].asString
            current.urlCastellano = ""
            current.urlLatino = jsonObject["urlLatino"].asString
            current.urlEnglish = ""
            // Only etiqueta, duracion and imagenPortada are optional. Missing ones become empty
            // strings, except imagenPortada, which falls back to the imagen value read above.
            current.etiqueta =
                    if (jsonObject["etiqueta"] == null) "" else jsonObject["etiqueta"].asString
            current.duracion =
                    if (jsonObject["duracion"] == null) "" else jsonObject["duracion"].asString
            current.imagenPortada =
                    if (jsonObject["imagenPortada"] == null) current.imagen else jsonObject["imagenPortada"].asString
            val categoria = jsonObject["categoria"].asString
            categoria.lowercase()
            list.add(current)
        }
        return list
    }
}
