package androidx.compose.ui.graphics.colorspace;

import com.sankuai.sailor.flash.list.data.FlashDataStore;

import java.util.ArrayList;

/**
 * Takes the items of a finished render pass, with the holder of the change it came from.
 */
public interface m {
    void a(ArrayList items, FlashDataStore.ChangeInfoHolder listener);
}
