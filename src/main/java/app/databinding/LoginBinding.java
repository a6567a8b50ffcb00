/*
 * Abstract login screen binding that exposes the login and register buttons, a RecyclerView and
 * the name and password inputs as final fields. LoginBindingImpl supplies them by position; the
 * image view argument sits between the buttons and the list and must stay in that place for the
 * casts to line up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoginBinding extends ViewDataBinding {

    public final Button btnLogin;

    public final Button btnRegister;

    public final RecyclerView recyclerView;

    public final EditText nameInput;

    public final EditText pwdInput;

    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           Button btnLogin, Button btnRegister, ImageView imgLogo, RecyclerView recyclerView, EditText nameInput,
                           EditText pwdInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.recyclerView = recyclerView;
        this.nameInput = nameInput;
        this.pwdInput = pwdInput;
    }
}
