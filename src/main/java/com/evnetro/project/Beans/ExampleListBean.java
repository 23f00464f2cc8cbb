/*
 * Wraps ExampleBean values as section list entries, so one list can mix header rows and item rows.
 */
package com.evnetro.project.Beans;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ExampleListBean extends SectionEntity<ExampleBean>
{

    public ExampleListBean(boolean isHeader, String header)
    {
        super(isHeader, header);
    }

    public ExampleListBean(ExampleBean t)
    {
        super(t);
    }
}
