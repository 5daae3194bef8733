// Stand-in for AndroidX Fragment's DialogFragment: a fragment whose view is shown in its own dialog while it is started.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean dismissed;
    private boolean viewDestroyed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** Adds the fragment to the manager, which shows the dialog once the host is started. */
    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        viewDestroyed = false;
        // AndroidX commits this add asynchronously; here commitNow attaches the fragment and moves
        // it toward the host's state before show returns.
        manager.beginTransaction().add(this, tag).commitNow();
    }

    /** Closes the dialog and removes the fragment; onDismiss is called once. */
    public void dismiss() {
        dismissInternal(false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /** Called when the dialog closes, by the user or by dismiss(). */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) {
            dismissInternal(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    // The view goes into the dialog instead of a container.
    @Override
    void createView(LayoutInflater inflater, ViewGroup container) {
        // AndroidX makes the dialog when the fragment's layout inflater is requested, and can show
        // the view inline after setShowsDialog(false); here every view goes into a new dialog.
        dialog = onCreateDialog(null);
        dialog.setOwnerActivity(requireActivity());
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        view = onCreateView(LayoutInflater.from(dialog.getContext()), null, null);
        if (view != null) {
            dialog.setContentView(view);
            onViewCreated(view, null);
        }
    }

    @Override
    void destroyView() {
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (!dismissed) {
                onDismiss(dialog);
            }
            dialog = null;
        }
        super.destroyView();
    }

    private void dismissInternal(boolean fromOnDismiss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (!fromOnDismiss) {
                onDismiss(dialog);
            }
        }
        viewDestroyed = true;
        // As in AndroidX, the removal is an ordinary transaction that runs after the dismiss returns.
        FragmentManager owner = manager;
        if (owner != null) {
            new Handler(Looper.getMainLooper()).post(() -> owner.beginTransaction().remove(this).commitNow());
        }
    }
}
