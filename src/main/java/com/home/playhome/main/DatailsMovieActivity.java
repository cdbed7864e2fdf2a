/*
 * Shows one movie's poster, title, synopsis, quality, rating and year, taken from a
 * Gson-serialized ObjMovie in the "movie" intent extra. The user can close the screen or open the
 * movie's URL in an external viewer. onCreate must look up the views before getMovie fills them,
 * and setActions reads the movie that getMovie stored.
 */
package com.home.playhome.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.home.playhome.configs.Apis;
import com.home.playhome.main.category.ObjMovie;
import com.playzuflix.zuflix.R;

public class DatailsMovieActivity extends AppCompatActivity {

    private ImageView btnFinich, poster;
    private TextView txtTitle, txtDesc, txtYear, txtRating, txtCalidad, lblPlay;
    private ImageButton btnPlay;
    private ObjMovie movie;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datails_movie);

        findVIews();
        getMovie();
        setActions();
    }


    private void findVIews(){
        poster = findViewById(R.id.imagenMovie);
        btnFinich = findViewById(R.id.btnFinish);
        btnPlay = findViewById(R.id.btnPlayMovie);
        txtTitle = findViewById(R.id.txtTitleMovie);
        txtDesc = findViewById(R.id.txtDescMovie);
        txtYear = findViewById(R.id.txtYear);
        txtRating = findViewById(R.id.txtRating);
        txtCalidad = findViewById(R.id.txtCalidad);
        lblPlay = findViewById(R.id.lblPlay);
    }


    private void getMovie(){
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // Without extras, the movie field stays null and the views keep their layout text.
            movie = new Gson().fromJson(extras.getString("movie"), ObjMovie.class);
            Glide.with(this).load(movie.getImagenPortada()).fitCenter().centerCrop().into(poster);
            txtTitle.setText(movie.getTitle());
            txtDesc.setText(movie.getSinopsis());
            txtCalidad.setText(movie.getCalidad());
            // Concatenating with an empty string turns the rating into text before it reaches
            // setText.
            txtRating.setText(movie.getRating()+"");
            txtYear.setText(movie.getYear());
        }
    }


    private void setActions(){
        btnFinich.setOnClickListener(v -> finish());

        btnPlay.setOnClickListener(v -> {
            // The flag comes from "mostrarBotonReproducir" in the remote config read by
            // SplashActivity; when it is off, the button only shows a toast.
            if (Apis.isBtnActive()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(movie.getUrlLatino())));
            } else {
                Toast.makeText(DatailsMovieActivity.this, "Sin resultados", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
