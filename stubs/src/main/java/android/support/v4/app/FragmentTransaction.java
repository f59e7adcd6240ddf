// Stand-in for the Android Support Library class android.support.v4.app.FragmentTransaction,
// written for this app: a list of operations that its FragmentManager runs on a later main-looper
// turn (commit), or at once (commitNow, used by FragmentPagerAdapter). A transaction added to the
// back stack is kept as the back stack entry and undone by popping it.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {

    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_DETACH = 3;
    static final int OP_ATTACH = 4;

    static final class Op {
        int cmd;
        Fragment fragment;
        int containerId;
        String tag;
        /** Fragments a replace took out of the container, put back when it is popped. */
        final ArrayList<Fragment> removed = new ArrayList<>();
    }

    final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment, String tag) {
        Op op = new Op();
        op.cmd = cmd;
        op.containerId = containerId;
        op.fragment = fragment;
        op.tag = tag;
        ops.add(op);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(OP_ADD, containerViewId, fragment, null);
    }

    FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(OP_ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(OP_REPLACE, containerViewId, fragment, null);
    }

    FragmentTransaction detach(Fragment fragment) {
        return op(OP_DETACH, 0, fragment, null);
    }

    FragmentTransaction attach(Fragment fragment) {
        return op(OP_ATTACH, 0, fragment, null);
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    /** Runs on a later main-looper turn; returns the back stack index it was given, or -1. */
    public int commit() {
        // A second commit, or a commit after the activity saved its state, does not throw here as
        // it does in the real class.
        return manager.enqueue(this);
    }

    public int commitAllowingStateLoss() {
        return manager.enqueue(this);
    }

    void commitNowAllowingStateLoss() {
        manager.executeNow(this);
    }
}
