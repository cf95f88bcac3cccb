package bupt.ustudy.ui.base.activity.container;

import android.os.Bundle;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Arguments of a fragment started in a container activity; they become its arguments Bundle.
 */
public class FragmentArgs implements Serializable {

    private static final long serialVersionUID = 1L;

    private final LinkedHashMap<String, Serializable> values = new LinkedHashMap<>();

    public FragmentArgs add(String key, Serializable value) {
        values.put(key, value);

        return this;
    }

    /**
     * Values keep their type, so getString, getInt, getBoolean and getSerializable all read them.
     */
    Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Serializable> entry : values.entrySet()) {
            bundle.putSerializable(entry.getKey(), entry.getValue());
        }

        return bundle;
    }

}
