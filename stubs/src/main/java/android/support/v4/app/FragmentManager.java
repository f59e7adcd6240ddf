// Stand-in for the Android Support Library class android.support.v4.app.FragmentManager, written
// for this app. One manager per FragmentActivity and one (the child manager) per Fragment. It keeps
// the fragments in its containers, moves each one through the lifecycle as far as its host allows
// (a child manager follows its parent fragment), keeps a back stack of named transactions, and runs
// committed transactions and pops on a later main-looper turn, as the real one does. It also makes
// the fragments of <fragment> tags in layouts its inflaters inflate.
package android.support.v4.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    private interface Action {
        /** Returns true when it changed the back stack. */
        boolean run();
    }

    /** android:name, android:id, android:tag of a <fragment> tag (ascending attribute ids). */
    private static final int[] FRAGMENT_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    private final FragmentActivity activity;
    private final Fragment parent;
    int curState = Fragment.INITIALIZING;
    /** Fragments in a container now, in the order they were added. */
    private final ArrayList<Fragment> added = new ArrayList<>();
    /** Every fragment this manager holds: the added ones, detached ones and ones kept by the back stack. */
    private final ArrayList<Fragment> active = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final ArrayList<OnBackStackChangedListener> backStackListeners = new ArrayList<>();
    private final ArrayList<Action> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean executing;
    private int nextBackStackIndex;

    private final Runnable execPending = new Runnable() {
        @Override
        public void run() {
            execPendingActions();
        }
    };

    final LayoutInflater.Factory2 factory = new LayoutInflater.Factory2() {
        @Override
        public View onCreateView(View parentView, String name, Context context, AttributeSet attrs) {
            return "fragment".equals(name) ? inflateFragmentTag(parentView, context, attrs) : null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    };

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).fragmentId == id) {
                return added.get(i);
            }
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            if (active.get(i).fragmentId == id) {
                return active.get(i);
            }
        }
        return null;
    }

    /**
     * A null tag throws NullPointerException here, where the library returns null. The method is
     * package-private here and public in the library.
     */
    Fragment findFragmentByTag(String tag) {
        for (int i = active.size() - 1; i >= 0; i--) {
            if (tag.equals(active.get(i).tag)) {
                return active.get(i);
            }
        }
        return null;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        backStackListeners.add(listener);
    }

    /** Pops the top back stack entry on a later looper turn. */
    public void popBackStack() {
        popBackStack(null, 0);
    }

    /**
     * Pops, on a later looper turn, every entry above the newest one named {@code name}; with
     * POP_BACK_STACK_INCLUSIVE that entry (and the same-named ones right under it) go too. Nothing
     * happens when no entry has that name.
     */
    public void popBackStack(final String name, final int flags) {
        enqueue(new Action() {
            @Override
            public boolean run() {
                return popBackStackState(name, flags);
            }
        });
    }

    /** Pops the top entry now (after running what is pending); false when the stack was empty. */
    boolean popBackStackImmediate() {
        execPendingActions();
        boolean popped = popBackStackState(null, 0);
        if (popped) {
            reportBackStackChanged();
        }
        return popped;
    }

    /**
     * The library rejects a transaction that was already committed, and it rejects commit after
     * the host's state was saved. Neither check is made here, so commit and
     * commitAllowingStateLoss act the same.
     */
    int enqueue(final FragmentTransaction transaction) {
        enqueue(new Action() {
            @Override
            public boolean run() {
                return execute(transaction);
            }
        });
        return transaction.addToBackStack ? nextBackStackIndex++ : -1;
    }

    private void enqueue(Action action) {
        pending.add(action);
        if (pending.size() == 1) {
            handler.post(execPending);
        }
    }

    /**
     * The library's commitNow refuses a transaction marked addToBackStack. Here such a transaction
     * runs at once and is pushed on the back stack like any other.
     */
    void executeNow(FragmentTransaction transaction) {
        if (execute(transaction)) {
            reportBackStackChanged();
        }
    }

    void execPendingActions() {
        // A nested call just returns and leaves the work to the outer loop. The library throws
        // IllegalStateException when it is already executing transactions.
        if (executing) {
            return;
        }
        executing = true;
        boolean changed = false;
        try {
            while (!pending.isEmpty()) {
                changed |= pending.remove(0).run();
            }
        } finally {
            executing = false;
            handler.removeCallbacks(execPending);
        }
        if (changed) {
            reportBackStackChanged();
        }
    }

    private void reportBackStackChanged() {
        for (OnBackStackChangedListener listener : new ArrayList<>(backStackListeners)) {
            listener.onBackStackChanged();
        }
    }

    private boolean execute(FragmentTransaction t) {
        ArrayList<Fragment> touched = new ArrayList<>();
        for (FragmentTransaction.Op op : t.ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old.containerId == op.containerId && old != f) {
                            added.remove(old);
                            op.removed.add(old);
                            touched.add(old);
                        }
                    }
                    // fall through: the new fragment is added like OP_ADD
                case FragmentTransaction.OP_ADD:
                    f.containerId = op.containerId;
                    f.fragmentId = op.containerId;
                    if (op.tag != null) {
                        f.tag = op.tag;
                    }
                    addFragment(f);
                    touched.add(f);
                    break;
                case FragmentTransaction.OP_DETACH:
                    f.detached = true;
                    added.remove(f);
                    touched.add(f);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    f.detached = false;
                    addFragment(f);
                    touched.add(f);
                    break;
                default:
                    break;
            }
        }
        if (t.addToBackStack) {
            bumpBackStackNesting(t, 1);
            backStack.add(t);
        }
        for (Fragment f : touched) {
            moveToExpectedState(f);
        }
        return t.addToBackStack;
    }

    /** Undoes a back stack entry, newest operation first. */
    private void pop(FragmentTransaction t) {
        ArrayList<Fragment> touched = new ArrayList<>();
        for (int i = t.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = t.ops.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                case FragmentTransaction.OP_REPLACE:
                    added.remove(f);
                    touched.add(f);
                    for (Fragment old : op.removed) {
                        addFragment(old);
                        touched.add(old);
                    }
                    break;
                case FragmentTransaction.OP_DETACH:
                    f.detached = false;
                    addFragment(f);
                    touched.add(f);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    f.detached = true;
                    added.remove(f);
                    touched.add(f);
                    break;
                default:
                    break;
            }
        }
        bumpBackStackNesting(t, -1);
        for (Fragment f : touched) {
            moveToExpectedState(f);
        }
    }

    private boolean popBackStackState(String name, int flags) {
        if (backStack.isEmpty()) {
            return false;
        }
        int index;
        if (name == null && (flags & POP_BACK_STACK_INCLUSIVE) == 0) {
            index = backStack.size() - 2;
        } else if (name == null) {
            index = -1;
        } else {
            index = backStack.size() - 1;
            while (index >= 0 && !name.equals(backStack.get(index).name)) {
                index--;
            }
            if (index < 0) {
                return false;
            }
            if ((flags & POP_BACK_STACK_INCLUSIVE) != 0) {
                index--;
                while (index >= 0 && name.equals(backStack.get(index).name)) {
                    index--;
                }
            }
        }
        if (index == backStack.size() - 1) {
            return false;
        }
        for (int i = backStack.size() - 1; i > index; i--) {
            pop(backStack.remove(i));
        }
        return true;
    }

    private void bumpBackStackNesting(FragmentTransaction t, int amount) {
        for (FragmentTransaction.Op op : t.ops) {
            op.fragment.backStackNesting += amount;
            for (Fragment old : op.removed) {
                old.backStackNesting += amount;
            }
        }
    }

    private void addFragment(Fragment f) {
        if (!active.contains(f)) {
            active.add(f);
        }
        if (!added.contains(f)) {
            added.add(f);
        }
    }

    /**
     * Added fragments follow this manager's state; detached ones and ones a back stack entry keeps
     * lose their view and stay created; the rest are destroyed and forgotten.
     */
    private void moveToExpectedState(Fragment f) {
        int target;
        if (added.contains(f)) {
            target = curState;
        } else if (f.detached || f.backStackNesting > 0) {
            target = Math.min(curState, Fragment.CREATED);
        } else {
            target = Fragment.INITIALIZING;
        }
        moveToState(f, target);
        if (f.state == Fragment.INITIALIZING && !added.contains(f)) {
            active.remove(f);
        }
    }

    /** The host moved: every fragment follows (the activity's callbacks, or the parent fragment's). */
    void dispatchState(int state) {
        curState = state;
        for (Fragment f : new ArrayList<>(active)) {
            moveToExpectedState(f);
        }
    }

    private FragmentActivity host() {
        return activity != null ? activity : parent.host;
    }

    private void moveToState(Fragment f, int newState) {
        while (f.state < newState) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.host = host();
                    f.onAttach(f.host);
                    f.state = Fragment.CREATED;
                    // Saved state is always null here. The library passes a fragment's saved state
                    // when the fragment is re-created.
                    f.onCreate(null);
                    if (f.childManager != null) {
                        f.childManager.dispatchState(Fragment.CREATED);
                    }
                    if (f.fromLayout) {
                        f.view = f.onCreateView(f.layoutInflater(), null, null);
                    }
                    break;
                case Fragment.CREATED:
                    if (!f.fromLayout && f.containerId != 0) {
                        ViewGroup container = findContainer(f.containerId);
                        if (container == null) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.containerId) + " for fragment " + f);
                        }
                        f.container = container;
                        f.view = f.onCreateView(f.layoutInflater(), container, null);
                        if (f.view != null) {
                            container.addView(f.view);
                        }
                    }
                    // Between onCreateView and onActivityCreated the library also calls
                    // onViewCreated with the new view. This stub's Fragment has no onViewCreated,
                    // so nothing of the kind runs.
                    f.state = Fragment.ACTIVITY_CREATED;
                    f.onActivityCreated(null);
                    if (f.childManager != null) {
                        f.childManager.dispatchState(Fragment.ACTIVITY_CREATED);
                    }
                    break;
                case Fragment.ACTIVITY_CREATED:
                    if (f.childManager != null) {
                        f.childManager.execPendingActions();
                    }
                    f.state = Fragment.STARTED;
                    f.onStart();
                    if (f.childManager != null) {
                        f.childManager.dispatchState(Fragment.STARTED);
                    }
                    break;
                default:
                    if (f.childManager != null) {
                        f.childManager.execPendingActions();
                    }
                    f.state = Fragment.RESUMED;
                    f.onResume();
                    if (f.childManager != null) {
                        f.childManager.dispatchState(Fragment.RESUMED);
                        f.childManager.execPendingActions();
                    }
                    break;
            }
        }
        while (f.state > newState) {
            if (f.childManager != null) {
                f.childManager.dispatchState(f.state - 1);
            }
            switch (f.state) {
                case Fragment.RESUMED:
                    f.state = Fragment.STARTED;
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    // The library calls onStop when a fragment leaves STARTED. Here only the state
                    // drops.
                    f.state = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.state = Fragment.CREATED;
                    f.onDestroyView();
                    if (f.container != null && f.view != null) {
                        f.container.removeView(f.view);
                    }
                    f.container = null;
                    f.view = null;
                    break;
                default:
                    // The library calls onDetach after onDestroy. This stub's Fragment has no
                    // onDetach.
                    f.state = Fragment.INITIALIZING;
                    f.onDestroy();
                    f.host = null;
                    f.childManager = null;
                    break;
            }
        }
    }

    private ViewGroup findContainer(int id) {
        if (activity != null) {
            return (ViewGroup) activity.findViewById(id);
        }
        return parent.view != null ? (ViewGroup) parent.view.findViewById(id) : null;
    }

    /**
     * A <fragment> tag: makes the named fragment (or takes the one made by an earlier inflation of
     * the same layout), gives it the tag's id, and returns its view for the inflater to place.
     */
    View inflateFragmentTag(View parentView, Context context, AttributeSet attrs) {
        String className = attrs.getAttributeValue(null, "class");
        TypedArray a = context.obtainStyledAttributes(attrs, FRAGMENT_ATTRS);
        if (className == null) {
            className = a.getString(0);
        }
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        int containerId = parentView != null ? parentView.getId() : 0;

        Fragment f = id != View.NO_ID ? findFragmentById(id) : null;
        if (f == null && tag != null) {
            f = findFragmentByTag(tag);
        }
        if (f == null) {
            try {
                // The library reports a failed instantiation as Fragment.InstantiationException.
                // Here it is a plain RuntimeException.
                f = (Fragment) Class.forName(className, true, context.getClassLoader()).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Unable to instantiate fragment " + className, e);
            }
            f.fromLayout = true;
            f.fragmentId = id != View.NO_ID ? id : containerId;
            f.containerId = containerId;
            f.tag = tag;
            addFragment(f);
        }
        moveToState(f, Math.max(curState, Fragment.CREATED));
        if (f.view == null) {
            f.view = f.onCreateView(f.layoutInflater(), null, null);
        }
        if (f.view == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        if (id != View.NO_ID) {
            f.view.setId(id);
        }
        return f.view;
    }
}
