/*
 * Integrable service contract whose single method supplies an Intent for launching media editing.
 */
package com.sankuai.xm.integration.mediaeditor;

import android.content.Intent;

import com.sankuai.xm.base.service.IIntegrable;

public interface IMediaEditor extends IIntegrable {
    Intent createEditIntent();
}
