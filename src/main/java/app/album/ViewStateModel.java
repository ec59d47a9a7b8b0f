/*
 * Bindable visibility state for five views of a screen, preset by mode. Mode 1 shows only the
 * fifth view, mode 2 shows the first four, and any other mode throws IllegalArgumentException.
 * Each setter updates one visibility and notifies data binding with a fixed numeric property id.
 * setEnabled refreshes every binding at once.
 */
package app.album;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.BaseObservable;

public class ViewStateModel extends BaseObservable {

    /**
     * Set at construction; nothing here changes it afterwards.
     */
    int mode;


    @Bindable
    int firstVisibility = View.GONE;

    @Bindable
    int secondVisibility = View.GONE;

    @Bindable
    int thirdVisibility = View.GONE;

    @Bindable
    int fourthVisibility = View.GONE;

    @Bindable
    int fifthVisibility = View.GONE;


    /** Whether the screen can switch to its other mode (its "see all" leads to the full list); on by default. */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // notifyChange refreshes every bound property, not just enabled.
        notifyChange();
    }

    public ViewStateModel(int mode){
        this.mode = mode;
        switch (mode){

            case 1 :
                firstVisibility = View.GONE;
                secondVisibility = View.GONE;
                thirdVisibility = View.GONE;
                fourthVisibility = View.GONE;
                fifthVisibility = View.VISIBLE;
                break;

            case 2 :
                firstVisibility = View.VISIBLE;
                secondVisibility = View.VISIBLE;
                thirdVisibility = View.VISIBLE;
                fourthVisibility = View.VISIBLE;
                fifthVisibility = View.GONE;
                break;
            default:
                throw new IllegalArgumentException("GELEN MODE HATALI");


        }
    }

    public int getMode() {
        return mode;
    }

    public int getFirstVisibility() {
        return firstVisibility;
    }

    public int getFourthVisibility() {
        return fourthVisibility;
    }

    public int getFifthVisibility() {
        return fifthVisibility;
    }

    public void setThirdVisibility(int thirdVisibility) {
        this.thirdVisibility = thirdVisibility;
        // Observers are notified of property id 2. The ids in these setters are fixed numbers and
        // are not looked up by name.
        notifyPropertyChanged(2);
    }

    public void setSecondVisibility(int secondVisibility) {
        this.secondVisibility = secondVisibility;
        notifyPropertyChanged(3);

    }

    public void setFirstVisibility(int firstVisibility) {
        this.firstVisibility = firstVisibility;
        notifyPropertyChanged(4);

    }

    public void setFourthVisibility(int fourthVisibility) {
        this.fourthVisibility = fourthVisibility;
        notifyPropertyChanged(5);
    }

    /**
     * false gives INVISIBLE rather than GONE, so the view keeps its layout space. Use
     * setFourthVisibility to set GONE.
     */
    public void setFourthVisible(boolean flag){
        if(flag){
            this.fourthVisibility = View.VISIBLE;
        }else{
            this.fourthVisibility = View.INVISIBLE;
        }
        notifyPropertyChanged(5);
    }

    public void setFifthVisibility(int fifthVisibility) {
        this.fifthVisibility = fifthVisibility;
        notifyPropertyChanged(6);
    }

    public int getThirdVisibility() {
        return thirdVisibility;
    }

    public int getSecondVisibility() {
        return secondVisibility;
    }

}
