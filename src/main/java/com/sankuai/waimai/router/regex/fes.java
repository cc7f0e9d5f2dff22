package com.sankuai.waimai.router.regex;

import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Routes by regular expression over the whole URI; of several matching routes the one of the
 * highest priority wins, and of equal ones the first registered.
 */
public class fes extends g {
    private final List<fet> routes = new ArrayList<>();

    /** The compiled pattern, or null when the expression is not valid. */
    public Pattern a(String regex) {
        try {
            return Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            return null;
        }
    }

    public synchronized void a(fet route, int priority) {
        int index = 0;
        while (index < routes.size() && routes.get(index).priority >= priority) {
            index++;
        }
        routes.add(index, route);
    }

    private synchronized fet find(String uri) {
        for (fet route : routes) {
            if (route.pattern.matcher(uri).matches()) {
                return route;
            }
        }
        return null;
    }

    @Override
    public boolean e(i request) {
        return find(request.i().toString()) != null;
    }

    @Override
    public void d(i request, f callback) {
        fet route = find(request.i().toString());
        g handler = route == null ? null : route.provider.a();
        if (handler == null) {
            callback.a();
        } else {
            handler.handle(request, callback);
        }
    }
}
