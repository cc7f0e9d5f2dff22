// The home page's flexbox template source, which the minified build put under this Compose name:
// the sticky special-business views ask it for a template by name before loading one, and it
// answers from the home page repository's cache (null when the template is not cached).
package androidx.compose.ui.platform;

import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

public final class w {
    private final K3HomeFragment fragment;

    public w(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    public final FlexboxTemplateInfo a(String templateName) {
        return fragment.getK3HomePageRepository().getCachedTemplate(templateName);
    }
}
