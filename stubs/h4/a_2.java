// Stand-in for Glide's AppGlideModule (shrunk h4.a_2): a module that Glide finds through the manifest and lets register components.
package h4;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class a_2 {
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
