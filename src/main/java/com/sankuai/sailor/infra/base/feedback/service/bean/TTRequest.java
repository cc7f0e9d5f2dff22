package com.sankuai.sailor.infra.base.feedback.service.bean;

import java.util.Map;

/**
 * A ticket to file: the item it is bound to, its title and HTML description, its type and
 * severity, who reported it, and the extra fields of the ticket form.
 */
public final class TTRequest {
    public final int ticketBindingItemId;
    public final String name;
    public final String desc;
    public final String type;
    public final String sla;
    public final String reporter;
    public final Map<String, String> customFields;

    public TTRequest(int ticketBindingItemId, String name, String desc, String type, String sla, String reporter,
            Map<String, String> customFields) {
        this.ticketBindingItemId = ticketBindingItemId;
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.sla = sla;
        this.reporter = reporter;
        this.customFields = customFields;
    }
}
