/*
 * Binds the jcom_menu_fragment layout, whose root is a ScrollView, to 28 final fields. These cover
 * header texts, border views, plain buttons, the app's own menu button classes, layout containers
 * and a settings image button. bind walks the IDs in a fixed order and stops at the first one it
 * cannot find, so the exception names that ID and no partial binding is ever returned. Both
 * inflate methods end in bind, and getRoot hands back the ScrollView so a caller can place the
 * whole menu as one view.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;
import jp.co.caldaza.superapp.ui.custom.MenuAppButton;
import jp.co.caldaza.superapp.ui.custom.MenuAppListButton;

public final class JcomMenuFragmentBinding implements ViewBinding {
  /**
   * The scrolling container of the whole menu; kept private and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Both app areas are LinearLayouts, so callers can add or remove children in them; a view of
   * another class under these IDs makes bind fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout appArea1;

  @NonNull
  public final LinearLayout appArea2;

  @NonNull
  public final TextView appHeader;

  /**
   * Typed as the app's own MenuAppListButton; bind requires the view under app_list_menu to be
   * that class.
   */
  @NonNull
  public final MenuAppListButton appListMenu;

  /**
   * Four MenuAppButton slots, app_menu_1 to app_menu_4, each looked up separately; bind succeeds
   * only if all four exist.
   */
  @NonNull
  public final MenuAppButton appMenu1;

  @NonNull
  public final MenuAppButton appMenu2;

  @NonNull
  public final MenuAppButton appMenu3;

  @NonNull
  public final MenuAppButton appMenu4;

  /**
   * Declared as plain View because bind only needs the view to exist; any view class satisfies
   * this lookup, and the same holds for the other border fields.
   */
  @NonNull
  public final View mypageBorder;

  @NonNull
  public final TextView mypageHeader;

  @NonNull
  public final Button mypageMenu1;

  @NonNull
  public final Button mypageMenu2;

  @NonNull
  public final View netBorder;

  @NonNull
  public final TextView netHeader;

  @NonNull
  public final Button netMenu;

  @NonNull
  public final LinearLayout recommendArea;

  @NonNull
  public final TextView recommendHeader;

  @NonNull
  public final LinearLayout recommendRoot;

  /**
   * An ImageButton, unlike the other buttons here, which are plain Button or the app's menu button
   * classes.
   */
  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final View supportBorder;

  @NonNull
  public final TextView supportHeader;

  @NonNull
  public final Button supportMenu1;

  @NonNull
  public final Button supportMenu2;

  @NonNull
  public final View tvBorder;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final Button tvMenu1;

  @NonNull
  public final Button tvMenu2;

  @NonNull
  public final Button tvMenu3;

  /**
   * Private, so instances come only from bind. The 29 parameters are positional and many share a
   * type, so adding or reordering a view needs the field, this list and the call in bind changed
   * together; a swapped pair of Buttons would still compile.
   */
  private JcomMenuFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout appArea1,
      @NonNull LinearLayout appArea2, @NonNull TextView appHeader,
      @NonNull MenuAppListButton appListMenu, @NonNull MenuAppButton appMenu1,
      @NonNull MenuAppButton appMenu2, @NonNull MenuAppButton appMenu3,
      @NonNull MenuAppButton appMenu4, @NonNull View mypageBorder, @NonNull TextView mypageHeader,
      @NonNull Button mypageMenu1, @NonNull Button mypageMenu2, @NonNull View netBorder,
      @NonNull TextView netHeader, @NonNull Button netMenu, @NonNull LinearLayout recommendArea,
      @NonNull TextView recommendHeader, @NonNull LinearLayout recommendRoot,
      @NonNull ImageButton settingsButton, @NonNull View supportBorder,
      @NonNull TextView supportHeader, @NonNull Button supportMenu1, @NonNull Button supportMenu2,
      @NonNull View tvBorder, @NonNull TextView tvHeader, @NonNull Button tvMenu1,
      @NonNull Button tvMenu2, @NonNull Button tvMenu3) {
    this.rootView = rootView;
    this.appArea1 = appArea1;
    this.appArea2 = appArea2;
    this.appHeader = appHeader;
    this.appListMenu = appListMenu;
    this.appMenu1 = appMenu1;
    this.appMenu2 = appMenu2;
    this.appMenu3 = appMenu3;
    this.appMenu4 = appMenu4;
    this.mypageBorder = mypageBorder;
    this.mypageHeader = mypageHeader;
    this.mypageMenu1 = mypageMenu1;
    this.mypageMenu2 = mypageMenu2;
    this.netBorder = netBorder;
    this.netHeader = netHeader;
    this.netMenu = netMenu;
    this.recommendArea = recommendArea;
    this.recommendHeader = recommendHeader;
    this.recommendRoot = recommendRoot;
    this.settingsButton = settingsButton;
    this.supportBorder = supportBorder;
    this.supportHeader = supportHeader;
    this.supportMenu1 = supportMenu1;
    this.supportMenu2 = supportMenu2;
    this.tvBorder = tvBorder;
    this.tvHeader = tvHeader;
    this.tvMenu1 = tvMenu1;
    this.tvMenu2 = tvMenu2;
    this.tvMenu3 = tvMenu3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static JcomMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JcomMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to give the root fitting layout params; the addView below runs only when
    // attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.jcom_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom, each storing its ID in id before searching. For example, if
   * tv_header is absent, everything through tv_border succeeds, the tv_header lookup returns null,
   * and the exception names tv_header without tv_menu_1 to tv_menu_3 ever being searched.
   */
  @NonNull
  public static JcomMenuFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.app_area_1;
      LinearLayout appArea1 = rootView.findViewById(id);
      if (appArea1 == null) {
        break missingId;
      }

      id = R.id.app_area_2;
      LinearLayout appArea2 = rootView.findViewById(id);
      if (appArea2 == null) {
        break missingId;
      }

      id = R.id.app_header;
      TextView appHeader = rootView.findViewById(id);
      if (appHeader == null) {
        break missingId;
      }

      id = R.id.app_list_menu;
      MenuAppListButton appListMenu = rootView.findViewById(id);
      if (appListMenu == null) {
        break missingId;
      }

      id = R.id.app_menu_1;
      MenuAppButton appMenu1 = rootView.findViewById(id);
      if (appMenu1 == null) {
        break missingId;
      }

      id = R.id.app_menu_2;
      MenuAppButton appMenu2 = rootView.findViewById(id);
      if (appMenu2 == null) {
        break missingId;
      }

      id = R.id.app_menu_3;
      MenuAppButton appMenu3 = rootView.findViewById(id);
      if (appMenu3 == null) {
        break missingId;
      }

      id = R.id.app_menu_4;
      MenuAppButton appMenu4 = rootView.findViewById(id);
      if (appMenu4 == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth inside the ScrollView.
      id = R.id.mypage_border;
      View mypageBorder = rootView.findViewById(id);
      if (mypageBorder == null) {
        break missingId;
      }

      id = R.id.mypage_header;
      TextView mypageHeader = rootView.findViewById(id);
      if (mypageHeader == null) {
        break missingId;
      }

      id = R.id.mypage_menu_1;
      Button mypageMenu1 = rootView.findViewById(id);
      if (mypageMenu1 == null) {
        break missingId;
      }

      id = R.id.mypage_menu_2;
      Button mypageMenu2 = rootView.findViewById(id);
      if (mypageMenu2 == null) {
        break missingId;
      }

      id = R.id.net_border;
      View netBorder = rootView.findViewById(id);
      if (netBorder == null) {
        break missingId;
      }

      id = R.id.net_header;
      TextView netHeader = rootView.findViewById(id);
      if (netHeader == null) {
        break missingId;
      }

      id = R.id.net_menu;
      Button netMenu = rootView.findViewById(id);
      if (netMenu == null) {
        break missingId;
      }

      // recommendArea and recommendRoot use camel-case IDs while the IDs around them use
      // underscores; the R constants must match the layout spelling exactly.
      id = R.id.recommendArea;
      LinearLayout recommendArea = rootView.findViewById(id);
      if (recommendArea == null) {
        break missingId;
      }

      id = R.id.recommend_header;
      TextView recommendHeader = rootView.findViewById(id);
      if (recommendHeader == null) {
        break missingId;
      }

      id = R.id.recommendRoot;
      LinearLayout recommendRoot = rootView.findViewById(id);
      if (recommendRoot == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.support_border;
      View supportBorder = rootView.findViewById(id);
      if (supportBorder == null) {
        break missingId;
      }

      id = R.id.support_header;
      TextView supportHeader = rootView.findViewById(id);
      if (supportHeader == null) {
        break missingId;
      }

      id = R.id.support_menu_1;
      Button supportMenu1 = rootView.findViewById(id);
      if (supportMenu1 == null) {
        break missingId;
      }

      id = R.id.support_menu_2;
      Button supportMenu2 = rootView.findViewById(id);
      if (supportMenu2 == null) {
        break missingId;
      }

      id = R.id.tv_border;
      View tvBorder = rootView.findViewById(id);
      if (tvBorder == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_menu_1;
      Button tvMenu1 = rootView.findViewById(id);
      if (tvMenu1 == null) {
        break missingId;
      }

      id = R.id.tv_menu_2;
      Button tvMenu2 = rootView.findViewById(id);
      if (tvMenu2 == null) {
        break missingId;
      }

      id = R.id.tv_menu_3;
      Button tvMenu3 = rootView.findViewById(id);
      if (tvMenu3 == null) {
        break missingId;
      }

      // Every local is non-null by now, so the @NonNull fields hold; the cast requires the root to
      // be a ScrollView.
      return new JcomMenuFragmentBinding((ScrollView) rootView, appArea1, appArea2, appHeader,
          appListMenu, appMenu1, appMenu2, appMenu3, appMenu4, mypageBorder, mypageHeader,
          mypageMenu1, mypageMenu2, netBorder, netHeader, netMenu, recommendArea, recommendHeader,
          recommendRoot, settingsButton, supportBorder, supportHeader, supportMenu1, supportMenu2,
          tvBorder, tvHeader, tvMenu1, tvMenu2, tvMenu3);
    }
    // getResourceName turns the stored int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
