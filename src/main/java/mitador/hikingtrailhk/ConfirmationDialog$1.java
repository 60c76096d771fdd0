/*
 * Group element listener whose only callback throws NullPointerException whenever invoked.
 */
package mitador.hikingtrailhk;

import unnamed.GroupElement;
import unnamed.GroupElementListener;

class ConfirmationDialog$1 implements GroupElementListener
{
    @Override public final void onGroupElement(GroupElement groupElement)
    {
        throw null;
    }
}
