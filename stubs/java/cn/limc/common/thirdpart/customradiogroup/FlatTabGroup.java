// Stands in for the cn.limc stock-chart library's class FlatTabGroup (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common.thirdpart.customradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup of tabs that reports the index of the checked child rather than its id.
 */
public class FlatTabGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    public interface OnTabCheckedListener {
        void onChecked(FlatTabGroup group, int checkedIndex);
    }

    private OnTabCheckedListener onTabCheckedListener;
    private boolean selecting;

    public FlatTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(this);
    }

    public void setOnTabCheckedListener(OnTabCheckedListener listener) {
        this.onTabCheckedListener = listener;
    }

    /** Checks the index-th child and tells the listener, even if it was already checked. */
    public void setSelection(int index) {
        View child = getChildAt(index);
        if (child == null) {
            return;
        }
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        selecting = true;
        check(child.getId());
        selecting = false;
        if (onTabCheckedListener != null) {
            onTabCheckedListener.onChecked(this, index);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (selecting || onTabCheckedListener == null || checkedId == View.NO_ID) {
            return;
        }
        View checked = findViewById(checkedId);
        int index = indexOfChild(checked);
        if (index >= 0) {
            onTabCheckedListener.onChecked(this, index);
        }
    }
}
