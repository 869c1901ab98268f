/*
 * Stand-in for the platform: a plain list view of the bills of one form.
 */
package kd.bos.mvc.list;

import kd.bos.form.FormShowParameter;
import kd.bos.list.IListView;
import kd.bos.mvc.base.BaseView;

public class ListView extends BaseView implements IListView {

    private final String billFormId;

    public ListView(FormShowParameter formShowParameter, String billFormId) {
        super(formShowParameter);
        this.billFormId = billFormId;
    }

    @Override
    public String getBillFormId() {
        return billFormId;
    }
}
