/*
 * Maps layout resources to the classes that bind them, for the data binding runtime. getDataBinder
 * takes a layout id and hands the root view and binding component to the matching class's bind
 * method. getLayoutId turns a layout root's tag, of the form layout/<name>_0, into that same
 * layout id. convertBrIdToString turns a numeric property id back into its name through a fixed
 * table. The three lookups share no state and can be called in any order, but a layout reaches its
 * binding class by tag only if it is listed both in getLayoutId and in the single-view
 * getDataBinder.
 */
package android.databinding;
import com.zalmevio.sytlilly.BR;
/**
 * Package-private, so only code in the android.databinding package can create it. Every method is
 * package-private except the single-view getDataBinder, which is public.
 */
class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 15;
    /**
     * The class holds no instance fields, so every instance behaves the same and one can be reused
     * for any number of lookups.
     */
    public DataBinderMapper() {
    }
    /**
     * Returns the binding for a layout with one root view, or null when layoutId is not one of the
     * listed layouts, so callers must check for null before using the result. The view and
     * bindingComponent are passed to bind unchanged, null included.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Case labels must be compile-time constants, so this switch compiles only while the
        // R.layout fields are constant expressions. Each layout added to the program needs its own
        // case here that names its binding class.
        switch(layoutId) {
                // Binding class names cannot be derived from layout names by one rule. This case
                // drops the activity_ prefix, while activity_edit_text below keeps it as
                // ActivityEditTextBinding, so renaming either a layout or its class means editing
                // its case by hand.
                case com.zalmevio.sytlilly.R.layout.activity_add_aglaia:
                    return com.zalmevio.shangyantong.databinding.AddAglaiaBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_add_order:
                    return com.zalmevio.shangyantong.databinding.AddOrderBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_change_invoice_title:
                    return com.zalmevio.shangyantong.databinding.ChangeInvoiceTitleBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_city_region:
                    return com.zalmevio.shangyantong.databinding.CityRegionBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_cost_center_list:
                    return com.zalmevio.shangyantong.databinding.CostCenterListBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_eddingpharm_code_list:
                    return com.zalmevio.shangyantong.databinding.ActivityEddingpharmCodeListBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_edit_text:
                    return com.zalmevio.shangyantong.databinding.ActivityEditTextBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_gsk_order_confirm:
                    return com.zalmevio.shangyantong.databinding.ActivityGskOrderConfirmBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_homepage_top:
                    return com.zalmevio.shangyantong.databinding.HomepageTopBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_lilly_approval:
                    return com.zalmevio.shangyantong.databinding.ActivityLillyApprovalBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_message_list:
                    return com.zalmevio.shangyantong.databinding.ActivityMessageListBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_pay_channel:
                    return com.zalmevio.shangyantong.databinding.ActivityPayChannelBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_personal_center:
                    return com.zalmevio.shangyantong.databinding.ActivityPersonalCenterBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_personal_info:
                    return com.zalmevio.shangyantong.databinding.ActivityPersonalInfoBinding.bind(view, bindingComponent);
                // Here the activity part moves to the end of the class name
                // (RegisterSuccessActivityBinding), another name that cannot be derived from the
                // layout name.
                case com.zalmevio.sytlilly.R.layout.activity_register_success:
                    return com.zalmevio.shangyantong.databinding.RegisterSuccessActivityBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_register_verify:
                    return com.zalmevio.shangyantong.databinding.ActivityRegisterVerifyBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_restaurant_library:
                    return com.zalmevio.shangyantong.databinding.ActivityRestaurantLibraryBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_search_restaurant:
                    return com.zalmevio.shangyantong.databinding.SearchRestaurantActivityBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_store_detail:
                    return com.zalmevio.shangyantong.databinding.StoreDetailActivityBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_store_list:
                    return com.zalmevio.shangyantong.databinding.ActivityStoreListBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.activity_takeaway_list:
                    return com.zalmevio.shangyantong.databinding.TakeawayListBinding.bind(view, bindingComponent);
                // dialog_city_region and activity_city_region are separate layouts with separate
                // classes, CityRegionDialogBinding and CityRegionBinding. Swapping the two cases
                // would hand each view to the class built for the other layout.
                case com.zalmevio.sytlilly.R.layout.dialog_city_region:
                    return com.zalmevio.shangyantong.databinding.CityRegionDialogBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.dialog_photo_entrance:
                    return com.zalmevio.shangyantong.databinding.DialogPhotoEntranceBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.dialog_restaurant_library:
                    return com.zalmevio.shangyantong.databinding.RestaurantLibraryDialogBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.dialog_restaurant_prompt:
                    return com.zalmevio.shangyantong.databinding.DialogRestaurantPromptBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.eddingpharm_code_item:
                    return com.zalmevio.shangyantong.databinding.EddingpharmCodeItemBinding.bind(view, bindingComponent);
                // fragment_homepage binds through HomepageBinding, and activity_homepage_top uses
                // HomepageTopBinding, so the prefix is dropped in both cases.
                case com.zalmevio.sytlilly.R.layout.fragment_homepage:
                    return com.zalmevio.shangyantong.databinding.HomepageBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.fragment_lilly_approval_list:
                    return com.zalmevio.shangyantong.databinding.ApprovalListBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.fragment_my_list:
                    return com.zalmevio.shangyantong.databinding.FragmentMyListBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.fragment_order_list:
                    return com.zalmevio.shangyantong.databinding.FragmentOrderListBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.fragment_store_map:
                    return com.zalmevio.shangyantong.databinding.StoreMapFragmentBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.homepage_title_bar:
                    return com.zalmevio.shangyantong.databinding.HomepageTitleBarBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.item_invoice_title:
                    return com.zalmevio.shangyantong.databinding.ItemInvoiceTitleBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.item_lilly_approval:
                    return com.zalmevio.shangyantong.databinding.ItemLillyApprovalBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.item_lilly_search_restaurant:
                    return com.zalmevio.shangyantong.databinding.LillySearchRestaurantItemBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.item_message_list:
                    return com.zalmevio.shangyantong.databinding.ItemMessageListBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.item_order_hint:
                    return com.zalmevio.shangyantong.databinding.ItemOrderHintBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.item_pay_channel:
                    return com.zalmevio.shangyantong.databinding.ItemPayChannelBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.item_photo:
                    return com.zalmevio.shangyantong.databinding.ItemPhotoBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.ll_store_title_bar_right:
                    return com.zalmevio.shangyantong.databinding.StoreTitleBarRightBinding.bind(view, bindingComponent);
                // A layout name with no underscores, such as newrestaurantfragment, still maps to
                // a camel-cased class, NewRestaurantFragmentBinding.
                case com.zalmevio.sytlilly.R.layout.newrestaurantfragment:
                    return com.zalmevio.shangyantong.databinding.NewRestaurantFragmentBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.order_box_layout:
                    return com.zalmevio.shangyantong.databinding.OrderBoxLayoutBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.removerestaurantfragment:
                    return com.zalmevio.shangyantong.databinding.RemoveRestaurantFragmentBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.restaurant_library_item:
                    return com.zalmevio.shangyantong.databinding.RestaurantLibraryItemBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.service_fragment:
                    return com.zalmevio.shangyantong.databinding.ServiceFragmentBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.title_bar_right_item:
                    return com.zalmevio.shangyantong.databinding.TitleBarRightItemBinding.bind(view, bindingComponent);
                case com.zalmevio.sytlilly.R.layout.widget_order_code_info:
                    return com.zalmevio.shangyantong.databinding.WidgetOrderCodeInfoBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed, including the 0 that getLayoutId returns for an unknown
        // tag, so an unrecognised layout gives null rather than an exception.
        return null;
    }
    /**
     * Variant for layouts whose content has several root views. No layout is listed for it, so it
     * always returns null, whatever ids or views are passed.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    /**
     * Resolves a layout root's tag to its layout resource id, and returns 0 when the tag is null
     * or matches none of the listed layouts. Android never assigns 0 as a resource id, so 0 serves
     * as the not-found value, and the single-view getDataBinder turns it into null.
     */
    int getLayoutId(String tag) {
        // Checked before hashCode is called, because calling hashCode on a null tag would throw.
        if (tag == null) {
            return 0;
        }
        // Switching on String.hashCode picks one candidate in a single step. Each case value is
        // the hash of the tag that case compares against. Different strings can share a hash, so
        // the equals check inside the case is what confirms the match.
        final int code = tag.hashCode();
        // A new layout needs a case whose value is the exact String.hashCode of its tag. A wrong
        // value sends that tag silently to return 0. Two tags with the same hash would have to
        // share one case that holds both equals checks, because repeated case labels do not
        // compile.
        switch(code) {
            case -2128276984: {
                // For example, the tag layout/activity_edit_text_0 reaches this case through its
                // hash, passes equals and gives R.layout.activity_edit_text. Any other string with
                // the same hash fails equals and leaves through the break to return 0.
                if(tag.equals("layout/activity_edit_text_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_edit_text;
                }
                // Each case breaks instead of falling through. A hash match whose string is not
                // equal therefore ends at return 0 and never tests the tags of other cases.
                break;
            }
            case -1962841893: {
                if(tag.equals("layout/activity_register_verify_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_register_verify;
                }
                break;
            }
            case -1918779943: {
                if(tag.equals("layout/eddingpharm_code_item_0")) {
                    return com.zalmevio.sytlilly.R.layout.eddingpharm_code_item;
                }
                break;
            }
            case -1746456903: {
                if(tag.equals("layout/newrestaurantfragment_0")) {
                    return com.zalmevio.sytlilly.R.layout.newrestaurantfragment;
                }
                break;
            }
            case -1743898798: {
                if(tag.equals("layout/activity_message_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_message_list;
                }
                break;
            }
            case -1599356461: {
                if(tag.equals("layout/activity_personal_info_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_personal_info;
                }
                break;
            }
            case -1514808506: {
                if(tag.equals("layout/dialog_photo_entrance_0")) {
                    return com.zalmevio.sytlilly.R.layout.dialog_photo_entrance;
                }
                break;
            }
            case -1492758318: {
                if(tag.equals("layout/activity_cost_center_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_cost_center_list;
                }
                break;
            }
            case -1464232183: {
                if(tag.equals("layout/fragment_homepage_0")) {
                    return com.zalmevio.sytlilly.R.layout.fragment_homepage;
                }
                break;
            }
            case -1429938011: {
                if(tag.equals("layout/order_box_layout_0")) {
                    return com.zalmevio.sytlilly.R.layout.order_box_layout;
                }
                break;
            }
            case -1333957554: {
                if(tag.equals("layout/item_message_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.item_message_list;
                }
                break;
            }
            case -1078388859: {
                if(tag.equals("layout/fragment_store_map_0")) {
                    return com.zalmevio.sytlilly.R.layout.fragment_store_map;
                }
                break;
            }
            case -1067156147: {
                if(tag.equals("layout/activity_add_aglaia_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_add_aglaia;
                }
                break;
            }
            case -1012144461: {
                if(tag.equals("layout/activity_change_invoice_title_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_change_invoice_title;
                }
                break;
            }
            case -964475790: {
                if(tag.equals("layout/activity_pay_channel_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_pay_channel;
                }
                break;
            }
            case -713730950: {
                if(tag.equals("layout/activity_search_restaurant_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_search_restaurant;
                }
                break;
            }
            case -509539163: {
                if(tag.equals("layout/restaurant_library_item_0")) {
                    return com.zalmevio.sytlilly.R.layout.restaurant_library_item;
                }
                break;
            }
            case -504258654: {
                if(tag.equals("layout/ll_store_title_bar_right_0")) {
                    return com.zalmevio.sytlilly.R.layout.ll_store_title_bar_right;
                }
                break;
            }
            case -413897030: {
                if(tag.equals("layout/activity_personal_center_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_personal_center;
                }
                break;
            }
            case -405234818: {
                if(tag.equals("layout/item_lilly_approval_0")) {
                    return com.zalmevio.sytlilly.R.layout.item_lilly_approval;
                }
                break;
            }
            case -358606756: {
                if(tag.equals("layout/dialog_restaurant_library_0")) {
                    return com.zalmevio.sytlilly.R.layout.dialog_restaurant_library;
                }
                break;
            }
            case -340632731: {
                if(tag.equals("layout/dialog_restaurant_prompt_0")) {
                    return com.zalmevio.sytlilly.R.layout.dialog_restaurant_prompt;
                }
                break;
            }
            case -332067076: {
                // Every tag listed ends in _0. A tag with another suffix, such as
                // layout/item_photo_1, never equals one of these strings, so it resolves to 0
                // whichever case its hash lands in.
                if(tag.equals("layout/item_photo_0")) {
                    return com.zalmevio.sytlilly.R.layout.item_photo;
                }
                break;
            }
            case -109725305: {
                if(tag.equals("layout/removerestaurantfragment_0")) {
                    return com.zalmevio.sytlilly.R.layout.removerestaurantfragment;
                }
                break;
            }
            case -76494976: {
                if(tag.equals("layout/activity_homepage_top_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_homepage_top;
                }
                break;
            }
            case 18579446: {
                if(tag.equals("layout/item_pay_channel_0")) {
                    return com.zalmevio.sytlilly.R.layout.item_pay_channel;
                }
                break;
            }
            case 161126608: {
                if(tag.equals("layout/service_fragment_0")) {
                    return com.zalmevio.sytlilly.R.layout.service_fragment;
                }
                break;
            }
            case 229027446: {
                if(tag.equals("layout/activity_add_order_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_add_order;
                }
                break;
            }
            case 257018303: {
                if(tag.equals("layout/title_bar_right_item_0")) {
                    return com.zalmevio.sytlilly.R.layout.title_bar_right_item;
                }
                break;
            }
            case 305253368: {
                if(tag.equals("layout/activity_store_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_store_list;
                }
                break;
            }
            case 311248272: {
                if(tag.equals("layout/item_invoice_title_0")) {
                    return com.zalmevio.sytlilly.R.layout.item_invoice_title;
                }
                break;
            }
            case 377271771: {
                if(tag.equals("layout/item_lilly_search_restaurant_0")) {
                    return com.zalmevio.sytlilly.R.layout.item_lilly_search_restaurant;
                }
                break;
            }
            case 493079815: {
                if(tag.equals("layout/dialog_city_region_0")) {
                    return com.zalmevio.sytlilly.R.layout.dialog_city_region;
                }
                break;
            }
            case 761609034: {
                if(tag.equals("layout/fragment_order_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.fragment_order_list;
                }
                break;
            }
            case 778220930: {
                if(tag.equals("layout/activity_lilly_approval_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_lilly_approval;
                }
                break;
            }
            case 906638480: {
                if(tag.equals("layout/item_order_hint_0")) {
                    return com.zalmevio.sytlilly.R.layout.item_order_hint;
                }
                break;
            }
            case 989523115: {
                if(tag.equals("layout/activity_store_detail_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_store_detail;
                }
                break;
            }
            case 1028856373: {
                if(tag.equals("layout/activity_restaurant_library_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_restaurant_library;
                }
                break;
            }
            case 1186886462: {
                if(tag.equals("layout/fragment_lilly_approval_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.fragment_lilly_approval_list;
                }
                break;
            }
            case 1239285400: {
                if(tag.equals("layout/fragment_my_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.fragment_my_list;
                }
                break;
            }
            case 1287034478: {
                if(tag.equals("layout/activity_takeaway_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_takeaway_list;
                }
                break;
            }
            case 1401306446: {
                if(tag.equals("layout/activity_city_region_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_city_region;
                }
                break;
            }
            case 1564180817: {
                if(tag.equals("layout/homepage_title_bar_0")) {
                    return com.zalmevio.sytlilly.R.layout.homepage_title_bar;
                }
                break;
            }
            case 1743353246: {
                if(tag.equals("layout/activity_eddingpharm_code_list_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_eddingpharm_code_list;
                }
                break;
            }
            case 1896933141: {
                if(tag.equals("layout/activity_gsk_order_confirm_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_gsk_order_confirm;
                }
                break;
            }
            case 1923491363: {
                if(tag.equals("layout/activity_register_success_0")) {
                    return com.zalmevio.sytlilly.R.layout.activity_register_success;
                }
                break;
            }
            case 2135064074: {
                if(tag.equals("layout/widget_order_code_info_0")) {
                    return com.zalmevio.sytlilly.R.layout.widget_order_code_info;
                }
                break;
            }
        }
        // Reached for any hash not listed, and for a hash match whose equals check failed.
        return 0;
    }
    /**
     * Looks up the name of a bindable property by its numeric id, and returns null for a negative
     * id or for one at or past the end of the table. With the 28 names below, ids 0 to 27 are
     * valid: 0 gives _all, 1 gives badge and 27 gives visibility. An id of 28 or -1 gives null
     * rather than an ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        // Both bounds are needed: the first guards index -1 and below, and the second guards ids
        // beyond the last name.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Keeps the name table in its own nested class. Java initialises a class on first use, so the
     * array is built only when convertBrIdToString first reads it.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the id. After _all at 0, the names run in alphabetical order, so
         * inserting or removing a name shifts every later id, and the ids callers pass in must
         * shift to match.
         */
        static String[] sKeys = new String[]{
            "_all",
            "badge",
            "city",
            "clickHandler",
            "clickListener",
            "code",
            "codeValue",
            "content",
            "drawable",
            "handler",
            "hintText",
            "hintValue",
            "icon",
            "iconVisibility",
            "infoValue",
            "message",
            "profile",
            "restaurant",
            "subtitle",
            "subtitleText",
            "summary",
            "text",
            "textColor",
            "timeText",
            "title",
            "titleText",
            "userProfile",
            "visibility"};
    }
}
