// Stand-in for AndroidX Fragment's FragmentActivity: hosts fragments, added in code or inflated from <fragment> layout tags.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final FragmentManager fragments = new FragmentManager(this, null, FragmentManager.INITIALIZING);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    /**
     * Builds the fragment that a {@code <fragment android:name="..." android:id="...">} tag names
     * and returns its view for the layout.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        // Only android:name is read here; AndroidX also accepts a class attribute and android:tag,
        // and rejects a tag with no id, no tag and no parent with an id.
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className, true, getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        fragment.fromLayout = true;
        // A new fragment is added on every inflation, while AndroidX reuses one it already holds
        // with that id.
        fragments.add(fragment);
        View view = fragment.getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        if (id != View.NO_ID) {
            view.setId(id);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatch(FragmentManager.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(FragmentManager.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatch(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(FragmentManager.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(FragmentManager.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(FragmentManager.INITIALIZING);
        super.onDestroy();
    }
}
