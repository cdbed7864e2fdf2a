// Stand-in for the startapp SDK's banner view: an empty View that shows nothing (the app only
// declares a field of this type).
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }
}
