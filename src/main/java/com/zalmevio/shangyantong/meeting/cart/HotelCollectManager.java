/*
 * A singleton cart of up to MAX_SIZE hotels. It is loaded from the preferences on first use and
 * written back as JSON after every change. Every mutation calls changed(), which saves first and
 * then calls refresh(), so listeners are told only after the stored copy is updated. Hotels are
 * matched by hotelId, and an entry with a null id never matches. Listeners stay registered until
 * their owners remove them, because the singleton holds them.
 */
package com.zalmevio.shangyantong.meeting.cart;

import com.google.gson.reflect.TypeToken;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The enquiry cart: at most three hotels, kept in the preferences so it outlives the screens.
 * Listeners get a copy of the cart on every change and on refresh().
 */
public class HotelCollectManager {

    public interface OnChangeListener {
        void onChanged(List<Object> hotels);
    }

    public static final int MAX_SIZE = 3;
    private static final String KEY = "meeting_hotel_cart";

    private static HotelCollectManager instance;

    private List<HotelDetailModel> hotels;
    /**
     * Kept free of duplicates by addListener, so each listener is called once per notice.
     */
    private final List<OnChangeListener> listeners = new ArrayList<OnChangeListener>();

    /**
     * Only creation is synchronized; the other methods use no locking.
     */
    public static synchronized HotelCollectManager getInstance() {
        if (instance == null) {
            instance = new HotelCollectManager();
        }
        return instance;
    }

    private HotelCollectManager() {
        List<HotelDetailModel> stored = null;
        // With no AppContext the cart starts empty, and changed() then skips saving as well.
        if (AppContext.getInstance() != null) {
            stored = JsonHelper.parse(PreferenceUtils.getString(AppContext.getInstance(), KEY, ""),
                    new TypeToken<List<HotelDetailModel>>() { }.getType());
        }
        // If parsing gives null, the cart starts as an empty list, so hotels is never null.
        hotels = stored != null ? stored : new ArrayList<HotelDetailModel>();
    }

    public int size() {
        return hotels.size();
    }

    public void addListener(OnChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean containsHotel(HotelDetailModel hotel) {
        // Membership is by hotelId, so a different object for the same hotel counts as present.
        return hotel != null && indexOf(hotel.hotelId) >= 0;
    }

    /** False when the hotel is already in the cart or the cart is full. */
    public boolean addHotel(HotelDetailModel hotel) {
        // Rejects null, a duplicate id, or a fourth hotel once three are held. In these cases
        // nothing is saved and no notice is sent.
        if (hotel == null || containsHotel(hotel) || hotels.size() >= MAX_SIZE) {
            return false;
        }
        hotels.add(hotel);
        changed();
        return true;
    }

    public void removeById(String hotelId) {
        int index = indexOf(hotelId);
        // An unknown id changes nothing and sends no notice.
        if (index >= 0) {
            hotels.remove(index);
            changed();
        }
    }

    public void clear() {
        hotels.clear();
        changed();
    }

    /** Tells every listener the current cart. */
    public void refresh() {
        // Iterates over a copy of the listeners, so a listener may add or remove listeners inside
        // onChanged without a ConcurrentModificationException.
        List<OnChangeListener> current = new ArrayList<OnChangeListener>(listeners);
        for (OnChangeListener listener : current) {
            // Each listener gets its own new list, so changing it alters neither the cart nor
            // another listener's copy.
            listener.onChanged(new ArrayList<Object>(hotels));
        }
    }

    private int indexOf(String hotelId) {
        for (int i = 0; i < hotels.size(); i++) {
            String id = hotels.get(i).hotelId;
            // A stored null id is skipped, so removeById(null) finds nothing.
            if (id != null && id.equals(hotelId)) {
                return i;
            }
        }
        return -1;
    }

    private void changed() {
        if (AppContext.getInstance() != null) {
            PreferenceUtils.putString(AppContext.getInstance(), KEY, JsonHelper.toJson(hotels));
        }
        refresh();
    }
}
