/*
 * Runs a stack of fragments inside one activity. The activity's lifecycle calls record
 * lifecycleState and move the top entry's status forward one step at a time through
 * dispatchFragmentState, which in turn fires the fragment's hooks via dispatchFragmentLifecycle.
 * Push and pop requests made off the main thread are posted to the main looper. On that thread
 * they change the stack, stop or destroy the entries they displace, and resume the new top only
 * while the activity is resumed. One wrapper view at a time sits in the container, input events go
 * only to a top fragment that is resumed and shows that view, and emptying the stack in
 * popFragmentNow finishes the activity.
 */
package com.hn.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

public class FragmentStackController extends FragmentHost implements ActivityLifecycle, EventDispatcher, FragmentCallbacks {

    /** 内容容器 **/
    private UIWindowViewContainer container = null;

    /** 活动窗口 **/
    private Activity activity = null;

    /**
     * Last activity lifecycle step seen. dispatchResumeIfActive resumes only while this is
     * RESUMED, so a fragment pushed before onResume gets no callbacks at push time and is caught
     * up later by onResume's dispatchResumed.
     */
    private FragmentStatus lifecycleState = FragmentStatus.NONE;

    /**
     * Built once around this controller. getCallbacks returns it, and each pushed fragment gets
     * its own ForwardingFragmentCallbacks built around it.
     */
    private final FragmentCallbacks callbacks;

    /**
     * Source of entry ids 0, 1, 2 and so on. The id lands in the fragment's requestCode, and
     * pushFragmentNow refuses any fragment whose requestCode is already 0 or more, so a fragment
     * must carry a negative requestCode to be pushed.
     */
    private final AtomicInteger sequenceCounter = new AtomicInteger(0);

    /**
     * Bottom-to-top list of entries. Its peek and pop give null when empty, which ends the drain
     * loops below instead of throwing.
     */
    private SynchronizedStack<StackEntry> fragmentStack = new SynchronizedStack<>();

    /**
     * The wrapper view now added to the container, or null. setCurrentView is its only writer, and
     * canHandleInput compares against it.
     */
    private FragmentContainerView currentView = null;

    /**
     * The container starts null, so setContainer must be called before any fragment view is
     * created or shown, since both steps use it.
     */
    public FragmentStackController(Activity activity) {
        this.activity = activity;
        this.callbacks = new ForwardingFragmentCallbacks(this);
    }

    @Override
    public FragmentCallbacks getCallbacks() {
        return callbacks;
    }

    /**
     * Bound to the main looper so that push and pop requests from other threads run there, after
     * the posting call has returned.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setContainer(UIWindowViewContainer container) {
        this.container = container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecycleState = FragmentStatus.CREATED;
        // Only a top entry at status value 0 is advanced; entries below the top are left as they
        // are.
        dispatchCreated(this.fragmentStack.peek());
    }

    private void dispatchCreated(StackEntry entry) {
        if (entry != null) {
            switch (entry.fragment.status.getValue()) {
                case 0: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.CREATED);
                    break;
                }
            }
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
        lifecycleState = FragmentStatus.STARTED;
        dispatchStarted(this.fragmentStack.peek());
    }

    /**
     * Moves the entry up to the STARTED step from where it stands. Value 0 runs CREATED then
     * STARTED, value 1 runs only STARTED, and value 5 restarts with STARTED; any other value is
     * left alone.
     */
    private void dispatchStarted(StackEntry entry) {
        if (entry != null) {
            switch (entry.fragment.status.getValue()) {
                case 0: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.CREATED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.STARTED);
                    break;
                }
                case 1: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.STARTED);
                    break;
                }
                case 5: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.STARTED);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        this.lifecycleState = FragmentStatus.RESUMED;
        dispatchResumed(this.fragmentStack.peek());
    }

    /**
     * Guard used by push and pop. While the activity is not resumed, the entry keeps its status
     * and onResume's dispatchResumed catches it up later.
     */
    private void dispatchResumeIfActive(StackEntry entry) {
        if (this.lifecycleState == FragmentStatus.RESUMED) {
            dispatchResumed(entry);
        }
    }

    /**
     * Catches the entry up to RESUMED one step at a time so that no hook is skipped. For example,
     * value 0 takes three dispatches (CREATED, STARTED, RESUMED), value 4 goes straight to
     * RESUMED, and value 5 passes STARTED first. Values 3, 6 and 7 fall through unchanged.
     */
    private void dispatchResumed(StackEntry entry) {
        if (entry != null) {
            switch (entry.fragment.status.getValue()) {
                case 0: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.CREATED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.STARTED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.RESUMED);
                    break;
                }
                case 1: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.STARTED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.RESUMED);
                    break;
                }
                case 2: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.RESUMED);
                    break;
                }
                case 4: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.RESUMED);
                    break;
                }
                case 5: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.STARTED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.RESUMED);
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        this.lifecycleState = FragmentStatus.PAUSED;
        dispatchPaused(this.fragmentStack.peek());
    }

    /**
     * Only value 3, the value for which dispatchFragmentState runs the RESUMED hooks, is paused;
     * any other status gets nothing.
     */
    private void dispatchPaused(StackEntry entry) {
        if (entry != null) {
            switch (entry.fragment.status.getValue()) {
                case 3: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.PAUSED);
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        this.lifecycleState = FragmentStatus.STOPED;
        dispatchStopped(this.fragmentStack.peek());
    }

    /**
     * Used both for the activity's onStop and for the entry being covered by a push or a move.
     * Value 3 is paused before it is stopped, and value 4 is only stopped.
     */
    private void dispatchStopped(StackEntry entry) {
        if (entry != null) {
            switch (entry.fragment.status.getValue()) {
                case 3: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.PAUSED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.STOPED);
                    break;
                }
                case 4: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.STOPED);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        this.lifecycleState = FragmentStatus.DESTROYED;
        // Each entry is destroyed while it is still on top and popped afterwards, so the stack
        // empties from the top down.
        while (true) {
            StackEntry entry = this.fragmentStack.peek();
            if (entry == null) {
                break;
            }
            dispatchDestroyed(entry);
            this.fragmentStack.pop();
        }
        this.lifecycleState = FragmentStatus.FINISHED;
        clearFinishedStack();
    }

    /**
     * Pops every remaining entry and sets its status to FINISHED directly, running no lifecycle
     * hooks.
     */
    private void clearFinishedStack() {
        while (true) {
            StackEntry entry = this.fragmentStack.peek();
            if (entry == null) {
                break;
            }
            this.fragmentStack.pop();
            entry.fragment.status = FragmentStatus.FINISHED;
        }
    }

    /**
     * Runs whatever steps remain from the entry's status down to FINISHED. For example, value 2
     * gets PAUSED, STOPED, DESTROYED, FINISHED, while value 1 first passes STARTED. Value 0 goes
     * straight to FINISHED with no creation hooks.
     */
    private void dispatchDestroyed(StackEntry entry) {
        if (entry != null) {
            // A view still shown leaves the container before any teardown callback runs. The next
            // resume puts its own view back.
            if (this.currentView == entry.fragment.view) {
                setCurrentView(null);
            }
            switch (entry.fragment.status.getValue()) {
                case 0: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.FINISHED);
                    break;
                }
                case 1: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.STARTED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.PAUSED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.STOPED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.DESTROYED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.FINISHED);
                    break;
                }
                case 2: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.PAUSED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.STOPED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.DESTROYED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.FINISHED);
                    break;
                }
                case 3: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.PAUSED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.STOPED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.DESTROYED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.FINISHED);
                    break;
                }
                case 4: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.STOPED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.DESTROYED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.FINISHED);
                    break;
                }
                case 5: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.DESTROYED);
                    dispatchFragmentState(entry.fragment, FragmentStatus.FINISHED);
                    break;
                }
                case 6: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.FINISHED);
                    break;
                }
                case 7: {
                    dispatchFragmentState(entry.fragment, FragmentStatus.FINISHED);
                    break;
                }
            }
        }
    }

    /**
     * Swaps the container's single fragment view: the old one is removed with removeContentView
     * and the new one is added. Passing the same view does nothing, and null just empties the
     * container.
     */
    private void setCurrentView(FragmentContainerView contentView) {
        if (this.currentView != contentView) {
            if (this.currentView != null) {
                this.container.removeContentView(this.currentView);
            }
            this.currentView = contentView;
            if (this.currentView != null) {
                this.container.addView(this.currentView);
            }
        }
    }

    /**
     * The loop keeps the last match, and the stack iterates bottom to top, so a fragment present
     * twice resolves to its entry nearest the top. With the flag set, entries above the target are
     * popped and destroyed and the target is resumed where it stands. Without it, the target is
     * torn down, the old top is stopped, and the target entry is moved to the top before a resume
     * is tried. A fragment that is not on the stack changes nothing.
     */
    void bringToTop(UIFragment fragment, boolean nonlyCurrent) {
        if (this.fragmentStack.size() > 0) {
            StackEntry startEntry = this.fragmentStack.peek();
            StackEntry targetEntry = null;
            for (StackEntry entry : this.fragmentStack) {
                if (entry.fragment == fragment) {
                    targetEntry = entry;
                }
            }
            if (targetEntry != null) {
                if (nonlyCurrent) {
                    while (true) {
                        StackEntry entry = fragmentStack.peek();
                        if (entry == null) {
                            break;
                        }
                        if (entry == targetEntry) {
                            break;
                        }
                        // Popped before it is destroyed, unlike in onDestroy, so each entry is
                        // already off the stack while its teardown runs.
                        fragmentStack.pop();
                        dispatchDestroyed(entry);
                    }
                    StackEntry restart = fragmentStack.peek();
                    if (restart != null) {
                        dispatchResumeIfActive(restart);
                    }
                } else {
                    dispatchDestroyed(targetEntry);
                    if (targetEntry == startEntry) {
                        dispatchResumeIfActive(targetEntry);
                    } else {
                        dispatchStopped(startEntry);
                        this.fragmentStack.remove(targetEntry);
                        this.fragmentStack.add(targetEntry);
                        dispatchResumeIfActive(targetEntry);
                    }
                }
            }
        }

    }

    @Override
    public void requestFinish(UIFragment fragment, boolean nonlyCurrent) {
        // A caller off the main thread gets control back at once, and the pop runs later from the
        // main handler; on the main thread the pop runs before this returns.
        boolean isMainThread = isMainThread();
        if (isMainThread) {
            popFragmentNow(fragment, nonlyCurrent);
        } else {
            mainHandler.post(new PopRequestRunnable(this, fragment, nonlyCurrent));
        }
    }

    /**
     * Finds the topmost entry for the fragment. With the flag set, entries are popped and
     * destroyed down to and including it; for example, with A, B, C bottom to top and target B, C
     * then B are destroyed and A is resumed if the activity is. Without the flag, only the target
     * is removed and destroyed, and the next top is resumed only when the target was the top. An
     * empty stack afterwards finishes the activity, and an unknown fragment changes nothing.
     */
    final void popFragmentNow(UIFragment fragment, boolean nonlyCurrent) {
        if (this.fragmentStack.size() > 0) {
            StackEntry startEntry = this.fragmentStack.peek();
            StackEntry targetEntry = null;
            for (StackEntry entry : this.fragmentStack) {
                if (entry.fragment == fragment) {
                    targetEntry = entry;
                }
            }
            if (targetEntry != null) {
                if (nonlyCurrent) {
                    while (true) {
                        StackEntry entry = fragmentStack.pop();
                        if (entry == null) {
                            break;
                        }
                        dispatchDestroyed(entry);
                        if (entry == targetEntry) {
                            break;
                        }
                    }
                    StackEntry restart = fragmentStack.peek();
                    if (restart != null) {
                        dispatchResumeIfActive(restart);
                    }
                } else {
                    this.fragmentStack.remove(targetEntry);
                    dispatchDestroyed(targetEntry);
                    StackEntry nextEntry = this.fragmentStack.peek();
                    // Removing an entry from below the top leaves the visible top untouched, so no
                    // resume is needed.
                    if (startEntry == targetEntry && nextEntry != null) {
                        dispatchResumeIfActive(nextEntry);
                    }
                }
                if (fragmentStack.size() == 0) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Rejects null and any fragment that already has an entry id, then copies the arguments and
     * ids into the fragment before it gets any callback. The current top is stopped before the new
     * entry is added, so its stop steps run while it is still on top. The new entry is resumed
     * only if the activity is resumed.
     */
    void pushFragmentNow(Bundle arguments, UIFragment fragment) {
        if (fragment == null) {
            throw new RuntimeException("pushStack error, can not put null UIFragment intance to stack");
        }
        if (fragment != null && fragment.requestCode >= 0) {
            throw new RuntimeException("pushStack error UIFragment@" + fragment.hashCode() + " already in stack");
        }
        StackEntry stackEntry = new StackEntry();
        stackEntry.fragment = fragment;
        // The recorded class name is UIFragment's own, not the runtime subclass's, and
        // applyToFragment makes it the fragment's tag.
        stackEntry.fragmentClassName = UIFragment.class.getName();
        stackEntry.savedState = arguments;
        stackEntry.fragmentHash = fragment.hashCode();
        stackEntry.entryId = this.sequenceCounter.getAndIncrement();
        stackEntry.applyToFragment();
        // Each fragment gets a fresh wrapper around the controller's shared callbacks, not the
        // shared object itself.
        stackEntry.fragment.callbacks = new ForwardingFragmentCallbacks(this.callbacks);
        Stack<StackEntry> pushList = new Stack<>();
        pushList.push(stackEntry);
        StackEntry currentEntry = this.fragmentStack.peek();
        if (currentEntry != null) {
            dispatchStopped(currentEntry);
        }
        this.fragmentStack.addAll(pushList);
        pushList.clear();
        dispatchResumeIfActive(stackEntry);
    }

    /** Sets the fragment's status and runs the matching lifecycle callbacks. **/
    private void dispatchFragmentState(UIFragment fragment, FragmentStatus status) {
        // Status is stored before the hooks run, so a hook that reads it already sees the new
        // value; a hook that throws leaves the status set anyway.
        fragment.status = status;
        switch (status.getValue()) {
            case 1: {
                dispatchFragmentLifecycle(fragment, FragmentState.ATTACHED);
                dispatchFragmentLifecycle(fragment, FragmentState.CREATED);
                dispatchFragmentLifecycle(fragment, FragmentState.CREATEDVIEWED);
                dispatchFragmentLifecycle(fragment, FragmentState.ACTIVITYCREATED);
                break;
            }
            case 2: {
                dispatchFragmentLifecycle(fragment, FragmentState.STARTED);
                break;
            }
            case 3: {
                dispatchFragmentLifecycle(fragment, FragmentState.RESUMED);
                // After the resume hooks the fragment must hold a FragmentContainerView: null
                // throws, and any other view type fails the cast.
                FragmentContainerView fragmentView = (FragmentContainerView) fragment.view;
                if (fragmentView == null) {
                    throw new RuntimeException("UIFragment@" + fragment.hashCode() + ".getView() return null");
                }
                break;
            }
            case 4: {
                dispatchFragmentLifecycle(fragment, FragmentState.PAUSED);
                FragmentContainerView fragmentView = (FragmentContainerView) fragment.view;
                break;
            }
            case 5: {
                dispatchFragmentLifecycle(fragment, FragmentState.STOPED);
                FragmentContainerView fragmentView = (FragmentContainerView) fragment.view;
                break;
            }
            case 6: {
                dispatchFragmentLifecycle(fragment, FragmentState.DESTROYVIEW);
                dispatchFragmentLifecycle(fragment, FragmentState.DESTROYED);
                dispatchFragmentLifecycle(fragment, FragmentState.DETCHED);
                FragmentContainerView fragmentView = (FragmentContainerView) fragment.view;
                break;
            }
            case 7: {
                dispatchFragmentLifecycle(fragment, FragmentState.FINISHED);
                break;
            }
        }
    }

    /**
     * State is stored first. Then, for most steps, calledSuper is cleared, the hook runs, and a
     * hook that never reached its super implementation raises a RuntimeException naming the
     * fragment's hash.
     */
    private void dispatchFragmentLifecycle(UIFragment fragment, FragmentState state) {
        fragment.state = state;
        switch (state.getValue()) {
            case 1: {
                // The activity is set before onAttach so that the hook can already read it.
                fragment.activity = FragmentStackController.this.activity;
                fragment.calledSuper = false;
                fragment.onAttach(FragmentStackController.this.activity);
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onAttach()");
                }
                break;
            }
            case 2: {
                fragment.calledSuper = false;
                // onCreate and onActivityCreated each get a new empty Bundle; the pushed arguments
                // reach the fragment only through its arguments field.
                fragment.onCreate(new Bundle());
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onCreate()");
                }
                break;
            }
            case 3: {
                // The content view is inflated against the controller's container, then wrapped in
                // a new FragmentContainerView that fills it. fragment.view holds the wrapper,
                // which the casts and setCurrentView rely on.
                View contentView = fragment.onCreateView(LayoutInflater.from(FragmentStackController.this.activity), FragmentStackController.this.container, null);
                if (contentView == null) {
                    checkState(false, "UIFragment@" + fragment.hashCode() + " onCreateView return null");
                }
                final FragmentContainerView fragmentView = new FragmentContainerView(FragmentStackController.this.activity);
                fragmentView.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                fragment.view = fragmentView;
                fragment.onViewCreated(fragmentView, null);
                break;
            }
            case 4: {
                fragment.calledSuper = false;
                fragment.onActivityCreated(new Bundle());
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onActivityCreated()");
                }
                break;
            }
            case 5: {
                fragment.calledSuper = false;
                fragment.onStart();
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onStart()");
                }
                break;
            }
            case 6: {
                View view = fragment.getView();
                if (view == null) {
                    checkState(false, "UIFragment@" + fragment.hashCode() + ".getView() return null");
                }
                FragmentContainerView fragmentView = (FragmentContainerView) fragment.view;
                // The view is put in the container and focused before onResume, so the hook runs
                // with its view already attached.
                setCurrentView(fragmentView);
                fragmentView.requestFocus();
                fragment.calledSuper = false;
                fragment.onResume();
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onResume()");
                }
                break;
            }
            case 7: {
                fragment.calledSuper = false;
                fragment.onPause();
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onPause()");
                }
                break;
            }
            case 8: {
                fragment.calledSuper = false;
                fragment.onStop();
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onStop()");
                }
                break;
            }
            case 9: {
                fragment.calledSuper = false;
                fragment.onDestroyView();
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onDestroyView()");
                }
                break;
            }
            case 10: {
                fragment.calledSuper = false;
                fragment.onDestroy();
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + "did not call through to super.onDestroy()");
                }
                break;
            }
            case 11: {
                fragment.calledSuper = false;
                fragment.onDetach();
                // detached is set even when the super check that follows throws.
                fragment.detached = true;
                if (!fragment.calledSuper) {
                    throwError("UIFragment@" + fragment.hashCode() + " did not call through to super.onDetach()");
                }
                break;
            }
        }
    }

    /**
     * Throws with the message when the condition is false; used for the null-view checks.
     */
    private void checkState(boolean state, String message) {
        if (!state) {
            throw new RuntimeException(message);
        }
    }

    private void throwError(String message) {
        throw new RuntimeException(message);
    }

    /**
     * Compares the calling thread with the main looper's thread; push and pop use this to choose
     * between running now and posting.
     */
    private boolean isMainThread() {
        Thread currentThread = Thread.currentThread();
        Thread mainThread = Looper.getMainLooper().getThread();
        return currentThread == mainThread;
    }

    @Override
    public void onFragmentCreated(Bundle savedState, UIFragment fragment) {
        // Same thread rule as requestFinish: a push from another thread is posted and runs later
        // on the main thread.
        boolean isMainThread = isMainThread();
        if (isMainThread) {
            pushFragmentNow(savedState, fragment);
        } else {
            mainHandler.post(new PushRequestRunnable(this, savedState, fragment));
        }
    }

    @Override
    public void showFragment(String tag, UIFragment fragment) {
        // The tag is not used; the fragment's own arguments become the entry's saved state.
        onFragmentCreated(fragment.getArguments(), fragment);
    }

    /**
     * Input goes to the top fragment only when it reports resumed and its view is the one in the
     * container, so a fragment in the middle of a transition receives nothing.
     */
    private boolean canHandleInput(StackEntry entry) {
        return entry.fragment.isResumed() && currentView == entry.fragment.getView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Events go to the top entry alone; an empty stack or an ineligible top returns false, so
        // the event is not handled here.
        StackEntry entry = this.fragmentStack.peek();
        if (entry != null && canHandleInput(entry)) {
            return entry.fragment.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        StackEntry entry = this.fragmentStack.peek();
        if (entry != null && canHandleInput(entry)) {
            return entry.fragment.dispatchKeyShortcutEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        StackEntry entry = this.fragmentStack.peek();
        if (entry != null && canHandleInput(entry)) {
            return entry.fragment.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        StackEntry entry = this.fragmentStack.peek();
        if (entry != null && canHandleInput(entry)) {
            return entry.fragment.dispatchTrackballEvent(event);
        }
        return false;
    }
}
