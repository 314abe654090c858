/*
 * Base for the center panels. It reads an optional FROM_TYPE argument on attach and requires the
 * hosting activity to implement K3BaseFragmentCallback, throwing ClassCastException in onCreate
 * otherwise. On each onStart it reports itself to the host as the selected fragment. Subclasses
 * use callback from onCreateView on and supply onBackPressed and onClick.
 */
package cn.draritro.gamesdk.k3.center.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class K3BaseFragment extends Fragment implements View.OnClickListener {
    protected int fromType;
    protected K3BaseFragmentCallback callback;

    public void onAttach(Context context) {
        super.onAttach(context);
        // When the key is absent, fromType keeps its default of 0.
        if (this.getArguments() != null && this.getArguments().containsKey("FROM_TYPE")) {
            this.fromType = this.getArguments().getInt("FROM_TYPE");
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callback is null until this runs, so subclasses may use it only from onCreate onward.
        if (!(this.getActivity() instanceof K3BaseFragmentCallback)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.callback = (K3BaseFragmentCallback) this.getActivity();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract boolean onBackPressed();

    public void onStart() {
        super.onStart();
        this.callback.setSelectedFragment(this);
    }

    /**
     * Hooks the host activity provides; fragments hand this callback to K3CenterFragmentManager
     * requests as well as calling it directly.
     */
    public interface K3BaseFragmentCallback {
        void setSelectedFragment(K3BaseFragment fragment);

        void onCreateView(K3BaseFragment fragment);

        void onAttachNormalFragment(int type);

        void onAttachSpecialFragment(int type, HashMap<String, Object> args);

        void onPopFragment(String fragmentName, int type);

        void onActivityFinish();
    }
}
