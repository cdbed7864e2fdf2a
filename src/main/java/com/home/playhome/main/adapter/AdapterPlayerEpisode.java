/*
 * Supplies episode rows for the player screen, reusing each row's child views through a HolderView
 * kept in the view tag. Every row shows its own episode's chapter text but the cover of the single
 * ObjMovie passed in, so all rows share one image. A click, the play button, Enter or D-pad center
 * all call onClickMovie with the row position, and gaining focus calls onFocusMovie. D-pad right
 * or left on a non-zero multiple of 7 calls onNextPageMovie or onPrevMovie instead of moving
 * focus.
 */
package com.home.playhome.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.impl.OnFocusClickMovie;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.home.playhome.util.ImageUtil;
import com.playzuflix.zuflix.R;

import java.util.List;

public class AdapterPlayerEpisode extends ArrayAdapter<ObjEpisode> {


    private LayoutInflater inflater;
    private List<ObjEpisode> mEpisodes ;
    private int mResource, mPosition;
    private OnFocusClickMovie focusClickMovie;
    private ObjMovie objMovie;
    private Context mContext;

    public AdapterPlayerEpisode(Context context, int resource, ObjMovie objMovie, List<ObjEpisode> episodes, OnFocusClickMovie focusClickMovie) {
        super(context, resource, episodes);
        mResource = resource;
        this.objMovie = objMovie;
        mEpisodes = episodes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.focusClickMovie = focusClickMovie;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final HolderView holderView;

        // A null view means there is no recycled row, so the layout is inflated and its children
        // are looked up once. Otherwise the holder cached in the tag is reused.
        if (view == null) {
            view = inflater.inflate(mResource,null);

            holderView  = new HolderView();
            holderView.tvEpisode = view.findViewById(R.id.tv_episode);
            holderView.imgEpisode = view.findViewById(R.id.img_episo);
            holderView.imgPlay = view.findViewById(R.id.btn_play);


            view.setTag(holderView);
        }else{
            holderView = (HolderView)view.getTag();
        }

        if (mEpisodes != null) {

            holderView.tvEpisode.setText(mEpisodes.get(position).getCapitulo());
            holderView.imgPlay.setOnClickListener(v -> focusClickMovie.onClickMovie(position));

            Log.e("ACAC", "getView: " + new Gson().toJson(objMovie));
            if(objMovie != null) {
                // The image is loaded only when the movie's image string is non-empty; with an
                // empty string the row keeps whatever image it already had.
                if (!objMovie.getImagen().isEmpty() ) {

                    ImageUtil.setImage(holderView.imgEpisode, objMovie.getImagen());
                }
            }
        }

        // Listeners are set on every getView call so a recycled view reports its new position.
        // Losing focus is ignored.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusClickMovie.onFocusMovie(position, hasFocus);
                }
            }
        });


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusClickMovie.onClickMovie(position);
            }
        });


        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key press (ACTION_DOWN) is handled, so the release of the same key
                // falls through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER  || keyCode == KeyEvent.KEYCODE_ENTER) {

                        focusClickMovie.onClickMovie(position);

                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Positions 7, 14, 21 and so on are page edges: right there pages forward
                        // and consumes the event, while every other position returns false so
                        // normal focus movement runs. Example: right on 7 calls
                        // onNextPageMovie(7); right on 6 returns false.
                        if(position!=0 && position%7 == 0){

                            focusClickMovie.onNextPageMovie(position);
                            return true;
                        }

                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Uses the same page edge test as the right key, so left on 14 calls
                        // onPrevMovie(14).
                        if(position!=0 && position%7 == 0){
                            focusClickMovie.onPrevMovie(position);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        return view;
    }


    class HolderView {

        private TextView tvEpisode;
        private ImageView imgEpisode;
        private ImageButton imgPlay;
    }

}
