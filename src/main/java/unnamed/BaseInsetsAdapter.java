/*
 * Subclass of ln1 that only forwards both constructors to the superclass.
 */
package unnamed;

public class BaseInsetsAdapter extends ln1 {

    public BaseInsetsAdapter(){
        super();


    }

    public BaseInsetsAdapter(InsetsCompat insetsCompat){
        super(insetsCompat);
    }
}
