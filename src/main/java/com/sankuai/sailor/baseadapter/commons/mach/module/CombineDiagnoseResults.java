/*
 * Zip combiner for DiagnoseModule's network diagnosis: writes the mobile signal level and internet
 * reachability pair into the shared result map and returns null, since subscribers only read the
 * map.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.waimai.machpro.base.MachMap;

import rx.functions.Func2;

final class CombineDiagnoseResults implements Func2 {
    private final MachMap map;

    public CombineDiagnoseResults(MachMap mapArg) {
        this.map = mapArg;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Boolean bool = (Boolean) obj2;
        MachMap machMap = this.map;
        machMap.put("mobileSignalLevel", num);
        machMap.put("globalInternet", bool);
        return null;
    }
}
