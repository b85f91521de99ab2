// Stand-in for ChipGroup.OnCheckedChangeListener: told the id of the newly checked chip (View.NO_ID when none).
package listeners;

import com.google.android.material.chip.ChipGroup;

public interface CheckedListener {
    void onCheckedChanged(ChipGroup group, int checkedId);
}
