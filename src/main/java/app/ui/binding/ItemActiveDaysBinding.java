/*
 * Typed view binding for one active-days item layout with a day label, a reward label and an icon.
 * inflate creates the layout and hands it to bind. bind finds the three children in order and
 * throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnorex.money.reward.free.R;

/**
 * View binding for R.layout.item_active_days, the content of one ActiveDayItemView. A plain view
 * binding: no binding tag, so the screen binding that holds the item views does not take it over.
 */
public final class ItemActiveDaysBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ImageView activeIcon;

  private ItemActiveDaysBinding(@NonNull View rootView, @NonNull TextView dayText,
      @NonNull TextView rewardText, @NonNull ImageView activeIcon) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.rewardText = rewardText;
    this.activeIcon = activeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params; the view is added below only
    // when asked. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_active_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveDaysBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view used in the throw
    // below.
    missingId: {
      id = R.id.tv_active_day;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }
      id = R.id.tv_active_reward;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }
      id = R.id.iv_active_icon;
      ImageView activeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeIcon == null) {
        break missingId;
      }
      // The root is kept as a plain View; unlike the dialog binding, no container type is
      // required.
      return new ItemActiveDaysBinding(rootView, dayText, rewardText, activeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
