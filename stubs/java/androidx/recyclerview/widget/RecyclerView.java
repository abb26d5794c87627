// Stand-in for RecyclerView, carrying both the real names (Adapter, ViewHolder, LayoutParams,
// LayoutManager) and the obfuscated ones the code also calls (e_2 adapter, a0_2 holder, q_2 scroll
// listener, g = addItemDecoration, h = addOnScrollListener, a0 = scrollToPosition, p = layout manager,
// y = layout suppressed). It is a vertical list: one row per adapter position, created and bound through
// the adapter, stacked top to bottom, scrolled by drag or by position. No rows are recycled: every
// notification rebinds all rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    /** mLayoutSuppressed. */
    public boolean y;
    /** The layout manager. */
    public LayoutManager p;

    private e_2 adapter;
    private final ArrayList<a0_2> holders = new ArrayList<>();
    private final ArrayList<q_2> scrollListeners = new ArrayList<>();
    private Drawable divider;
    private int contentHeight;
    private int pendingPosition = -1;
    private boolean syncing;
    private boolean resyncNeeded;
    private boolean idlePosted;
    private int scrollState;
    private float lastTouchY;
    private float downTouchY;
    private final int touchSlop;

    private final Runnable dispatchIdle = new Runnable() {
        @Override
        public void run() {
            idlePosted = false;
            if (scrollState == 0) {
                dispatchScrollState(0);
            }
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVerticalScrollBarEnabled(true);
        setWillNotDraw(false);
    }

    public void setAdapter(e_2 newAdapter) {
        if (adapter != null) {
            adapter.a.observers.remove(this);
        }
        for (a0_2 holder : holders) {
            removeView(holder.a);
        }
        holders.clear();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.a.observers.add(this);
        }
        scrollTo(0, 0);
        onDataChanged();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        p = layoutManager;
        requestLayout();
    }

    /** addItemDecoration: the divider is drawn below every row. */
    public void g(l decoration) {
        divider = decoration.drawable;
        requestLayout();
        invalidate();
    }

    /** addOnScrollListener. */
    public void h(q_2 listener) {
        scrollListeners.add(listener);
    }

    /** scrollToPosition: the row at position comes to the top, as far as the content allows. */
    public void a0(int position) {
        if (position < 0) {
            return;
        }
        if (isLaidOut() && !isLayoutRequested() && position < holders.size()) {
            scrollToRow(position);
        } else {
            pendingPosition = position;
            requestLayout();
        }
    }

    private void scrollToRow(int position) {
        View row = holders.get(position).a;
        scrollTo(0, row.getTop() - ((MarginLayoutParams) row.getLayoutParams()).topMargin - getPaddingTop());
    }

    void onDataChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::onDataChanged);
            return;
        }
        if (syncing) {
            resyncNeeded = true;
            return;
        }
        syncing = true;
        try {
            do {
                resyncNeeded = false;
                syncRows();
            } while (resyncNeeded);
        } finally {
            syncing = false;
        }
        requestLayout();
        invalidate();
    }

    /** Makes one row per adapter position, then binds every row to its position. */
    private void syncRows() {
        int count = adapter == null ? 0 : adapter.a();
        while (holders.size() > count) {
            a0_2 holder = holders.remove(holders.size() - 1);
            removeView(holder.a);
        }
        while (holders.size() < count) {
            a0_2 holder = adapter.h(this, 0);
            holders.add(holder);
            View row = holder.a;
            ViewGroup.LayoutParams params = row.getLayoutParams();
            if (params == null) {
                addView(row, generateDefaultLayoutParams());
            } else if (!checkLayoutParams(params)) {
                addView(row, generateLayoutParams(params));
            } else {
                addView(row);
            }
        }
        // An app thread may shrink the adapter's list while the rows bind, before it notifies. A
        // real list binds only the rows on screen; here rows past the new end wait for the sync
        // that the notification brings.
        for (int position = 0; position < count && position < adapter.a(); position++) {
            adapter.g(holders.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int dividerHeight = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int total = 0;
        int widest = 0;
        for (a0_2 holder : holders) {
            View row = holder.a;
            if (row.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) row.getLayoutParams();
            int rowWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    horizontalPadding + params.leftMargin + params.rightMargin, params.width);
            int rowHeightSpec = params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec;
            row.measure(rowWidthSpec, rowHeightSpec);
            total += row.getMeasuredHeight() + params.topMargin + params.bottomMargin + dividerHeight;
            widest = Math.max(widest, row.getMeasuredWidth() + params.leftMargin + params.rightMargin);
        }
        contentHeight = total;
        setMeasuredDimension(resolveSize(widest + horizontalPadding, widthMeasureSpec),
                resolveSize(total + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int dividerHeight = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
        int rowTop = getPaddingTop();
        for (a0_2 holder : holders) {
            View row = holder.a;
            if (row.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) row.getLayoutParams();
            int rowLeft = getPaddingLeft() + params.leftMargin;
            rowTop += params.topMargin;
            row.layout(rowLeft, rowTop, rowLeft + row.getMeasuredWidth(), rowTop + row.getMeasuredHeight());
            rowTop += row.getMeasuredHeight() + params.bottomMargin + dividerHeight;
        }
        // Keep the scroll inside the (possibly shorter) content.
        scrollTo(getScrollX(), getScrollY());
        if (pendingPosition >= 0 && pendingPosition < holders.size()) {
            int position = pendingPosition;
            pendingPosition = -1;
            scrollToRow(position);
        }
    }

    private int maxScrollY() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, contentHeight - visible);
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, maxScrollY()));
        if (clamped != getScrollY()) {
            super.scrollTo(0, clamped);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollState == 0) {
            postIdle();
        }
    }

    private void postIdle() {
        if (!idlePosted) {
            idlePosted = true;
            post(dispatchIdle);
        }
    }

    private void dispatchScrollState(int state) {
        scrollState = state;
        for (q_2 listener : new ArrayList<>(scrollListeners)) {
            listener.a(state, this);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouchY = event.getY();
                lastTouchY = downTouchY;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downTouchY) > touchSlop && maxScrollY() > 0) {
                    lastTouchY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dispatchScrollState(1);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouchY = event.getY();
                lastTouchY = downTouchY;
                return maxScrollY() > 0;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != 1 && Math.abs(event.getY() - downTouchY) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dispatchScrollState(1);
                }
                if (scrollState == 1) {
                    scrollBy(0, (int) (lastTouchY - event.getY()));
                    lastTouchY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollState != 0) {
                    dispatchScrollState(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (divider == null) {
            return;
        }
        int dividerHeight = Math.max(divider.getIntrinsicHeight(), 0);
        for (a0_2 holder : holders) {
            View row = holder.a;
            if (row.getVisibility() == GONE) {
                continue;
            }
            int top = row.getBottom() + ((MarginLayoutParams) row.getLayoutParams()).bottomMargin;
            divider.setBounds(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + dividerHeight);
            divider.draw(canvas);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) params);
        }
        return new LayoutParams(params);
    }

    /** A row's layout parameters. */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** The layout manager. Rows are always stacked vertically; J0 is smoothScrollToPosition. */
    public abstract static class LayoutManager {
        public void J0(RecyclerView recyclerView, int position) {
            new Handler(Looper.getMainLooper()).post(() -> recyclerView.a0(position));
        }
    }

    /** OnScrollListener: a(newState, recyclerView) is onScrollStateChanged; 0 is idle, 1 dragging. */
    public abstract static class q_2 {
        public void a(int newState, RecyclerView recyclerView) {
        }
    }

    /** AdapterDataObservable: b() is notifyChanged and c(start, count, payload) notifyItemRangeChanged. */
    public static class AdapterDataObservable {
        final ArrayList<RecyclerView> observers = new ArrayList<>();

        public final void b() {
            changed();
        }

        public final void c(int positionStart, int itemCount, Object payload) {
            changed();
        }

        void changed() {
            for (RecyclerView recyclerView : new ArrayList<>(observers)) {
                recyclerView.onDataChanged();
            }
        }
    }

    /**
     * Adapter under its obfuscated name: a() item count, g(holder, position) bind, h(parent, viewType)
     * create; d(position) item changed, e(start, count) range inserted, f(start, count) range removed.
     */
    public abstract static class e_2 {
        public final AdapterDataObservable a = new AdapterDataObservable();

        public abstract int a();

        public abstract void g(a0_2 holder, int position);

        public abstract a0_2 h(RecyclerView parent, int viewType);

        public final void notifyDataSetChanged() {
            a.b();
        }

        public final void d(int position) {
            a.c(position, 1, null);
        }

        /** notifyItemChanged, as DepartureAdapter2's callers name it. */
        public final void updateItem(int position) {
            a.c(position, 1, null);
        }

        public final void e(int positionStart, int itemCount) {
            a.changed();
        }

        public final void f(int positionStart, int itemCount) {
            a.changed();
        }
    }

    /** Adapter under its real names; it answers the obfuscated calls through them. */
    public abstract static class Adapter<VH extends ViewHolder> extends e_2 {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @Override
        public int a() {
            return getItemCount();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void g(a0_2 holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        @Override
        public a0_2 h(RecyclerView parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }
    }

    /** ViewHolder under its obfuscated name: a is the row's view (itemView). */
    public abstract static class a0_2 {
        public final View a;

        public a0_2(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.a = itemView;
        }
    }

    /** ViewHolder under its real names: itemView is the same view as a. */
    public abstract static class ViewHolder extends a0_2 {
        public final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
