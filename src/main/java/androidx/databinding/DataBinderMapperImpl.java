/*
 * getDataBinder builds the binding for a single-root view after checking the view's root tag.
 * getLayoutId turns such a tag back into a layout id through LAYOUT_IDS. convertBrIdToString names
 * the BR ids. The switch and the map list the same 20 layouts, and several binding classes are not
 * named after their layout, for example activity_launcher with EarthLoadingBindingImpl. Keep both
 * lists and their pairings in step when a layout is added.
 */
package androidx.databinding;

import android.view.View;

import java.util.HashMap;

import app.ui.binding.CardCdBindingImpl;
import app.ui.binding.CashOutMoneyBindingImpl;
import app.ui.binding.ConfirmMoneyAccountDialogBindingImpl;
import app.ui.binding.DebugFragmentBindingImpl;
import app.ui.binding.EarthLoadingBindingImpl;
import app.ui.binding.EditAccountDialogBindingImpl;
import app.ui.binding.FragStepBinding;
import app.ui.binding.FragStepCard2BindingImpl;
import app.ui.binding.FragStepCard3BindingImpl;
import app.ui.binding.FragTaskStepBinding;
import app.ui.binding.InsufficientBalanceBindingImpl;
import app.ui.binding.LayoutFragStepCard1BindingImpl;
import app.ui.binding.MiniGameBindingImpl;
import app.ui.binding.MiniGameChildFragmentBindingImpl;
import app.ui.binding.MoneyAccountBindingImpl;
import app.ui.binding.MoneySuccessBindingImpl;
import app.ui.binding.NewCashOutActivityBindingImpl;
import app.ui.binding.ScratchCardActivityBindingImpl;
import app.ui.binding.ViewTaskListBindingImpl;
import app.ui.binding.WithdrawRecordBinding;

import com.melnorex.money.reward.free.R;

/**
 * The mapper DataBindingUtil loads: from a layout id (and the root tag "layout/<name>_0" the layout
 * carries) to the binding class of that layout. Layouts without a binding class give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each key is "layout/" plus the layout name plus "_0", the same text checkTag expects on that
   * layout's root view.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

  static {
    LAYOUT_IDS.put("layout/activity_cash_out_money_0", R.layout.activity_cash_out_money);
    LAYOUT_IDS.put("layout/activity_cash_out_record_0", R.layout.activity_cash_out_record);
    LAYOUT_IDS.put("layout/activity_launcher_0", R.layout.activity_launcher);
    LAYOUT_IDS.put("layout/activity_new_cash_out_0", R.layout.activity_new_cash_out);
    LAYOUT_IDS.put("layout/activity_scratch_card_0", R.layout.activity_scratch_card);
    LAYOUT_IDS.put("layout/dialog_confirm_money_account_0", R.layout.dialog_confirm_money_account);
    LAYOUT_IDS.put("layout/dialog_edit_account_0", R.layout.dialog_edit_account);
    LAYOUT_IDS.put("layout/dialog_edit_money_account_0", R.layout.dialog_edit_money_account);
    LAYOUT_IDS.put("layout/dialog_insufficient_balance_0", R.layout.dialog_insufficient_balance);
    LAYOUT_IDS.put("layout/dialog_money_success_0", R.layout.dialog_money_success);
    LAYOUT_IDS.put("layout/frag_card_cd_0", R.layout.frag_card_cd);
    LAYOUT_IDS.put("layout/frag_mini_game_0", R.layout.frag_mini_game);
    LAYOUT_IDS.put("layout/frag_step_0", R.layout.frag_step);
    LAYOUT_IDS.put("layout/frag_task_0", R.layout.frag_task);
    LAYOUT_IDS.put("layout/fragment_debug_0", R.layout.fragment_debug);
    LAYOUT_IDS.put("layout/fragment_mini_game_child_0", R.layout.fragment_mini_game_child);
    LAYOUT_IDS.put("layout/layout_frag_step_card1_0", R.layout.layout_frag_step_card1);
    LAYOUT_IDS.put("layout/layout_frag_step_card2_0", R.layout.layout_frag_step_card2);
    LAYOUT_IDS.put("layout/layout_frag_step_card3_0", R.layout.layout_frag_step_card3);
    LAYOUT_IDS.put("layout/view_task_list_0", R.layout.view_task_list);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each case checks the root tag before building the binding. A view inflated from another
    // layout then fails at once instead of being bound with the wrong class.
    switch (layoutId) {
      case R.layout.activity_cash_out_money:
        checkTag(view, "activity_cash_out_money");
        return new CashOutMoneyBindingImpl(component, view);
      case R.layout.activity_cash_out_record:
        checkTag(view, "activity_cash_out_record");
        return new WithdrawRecordBinding(component, view);
      case R.layout.activity_launcher:
        checkTag(view, "activity_launcher");
        return new EarthLoadingBindingImpl(component, view);
      case R.layout.activity_new_cash_out:
        checkTag(view, "activity_new_cash_out");
        return new NewCashOutActivityBindingImpl(component, view);
      case R.layout.activity_scratch_card:
        checkTag(view, "activity_scratch_card");
        return new ScratchCardActivityBindingImpl(component, view);
      case R.layout.dialog_confirm_money_account:
        checkTag(view, "dialog_confirm_money_account");
        return new ConfirmMoneyAccountDialogBindingImpl(component, view);
      case R.layout.dialog_edit_account:
        checkTag(view, "dialog_edit_account");
        return new EditAccountDialogBindingImpl(component, view);
      case R.layout.dialog_edit_money_account:
        checkTag(view, "dialog_edit_money_account");
        return new MoneyAccountBindingImpl(component, view);
      case R.layout.dialog_insufficient_balance:
        checkTag(view, "dialog_insufficient_balance");
        return new InsufficientBalanceBindingImpl(component, view);
      case R.layout.dialog_money_success:
        checkTag(view, "dialog_money_success");
        return new MoneySuccessBindingImpl(component, view);
      case R.layout.frag_card_cd:
        checkTag(view, "frag_card_cd");
        return new CardCdBindingImpl(component, view);
      case R.layout.frag_mini_game:
        checkTag(view, "frag_mini_game");
        return new MiniGameBindingImpl(component, view);
      case R.layout.frag_step:
        checkTag(view, "frag_step");
        return new FragStepBinding(component, view);
      case R.layout.frag_task:
        checkTag(view, "frag_task");
        return new FragTaskStepBinding(component, view);
      case R.layout.fragment_debug:
        checkTag(view, "fragment_debug");
        return new DebugFragmentBindingImpl(component, view);
      case R.layout.fragment_mini_game_child:
        checkTag(view, "fragment_mini_game_child");
        return new MiniGameChildFragmentBindingImpl(component, view);
      case R.layout.layout_frag_step_card1:
        checkTag(view, "layout_frag_step_card1");
        return new LayoutFragStepCard1BindingImpl(component, view);
      case R.layout.layout_frag_step_card2:
        checkTag(view, "layout_frag_step_card2");
        return new FragStepCard2BindingImpl(component, view);
      case R.layout.layout_frag_step_card3:
        checkTag(view, "layout_frag_step_card3");
        return new FragStepCard3BindingImpl(component, view);
      case R.layout.view_task_list:
        checkTag(view, "view_task_list");
        return new ViewTaskListBindingImpl(component, view);
      // Any other layout id gives null, since that layout has no binding class here.
      default:
        return null;
    }
  }

  /**
   * A null tag throws RuntimeException. A tag with other text throws IllegalArgumentException
   * naming the layout and the tag received. For example, a frag_step view tagged
   * "layout/frag_task_0" fails here.
   */
  private static void checkTag(View view, String layoutName) {
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The expected string calls equals on the tag, so a tag that is not a String also fails.
    if (!("layout/" + layoutName + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No binding layout has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the value meaning no layout, since resource ids are never 0.
    if (tag == null) {
      return 0;
    }
    Integer id = LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding declares a variable: BR holds only _all.
    return localId == 0 ? "_all" : null;
  }
}
