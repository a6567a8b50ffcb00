package app.net.api;

import l.a.d;

import n.f0;

import q.x.c;
import q.x.e_2;
import q.x.f;
import q.x.i_2;
import q.x.o_2;

public interface ApiService {

    @o_2("/api/v1/passport/auth/login")
    @e_2
    d<f0> login(@c("email") String email, @c("password") String password);

    @f("/api/optoken.json")
    d<f0> getOptoken();

    @f("/api/v1/user/getSubscribe")
    d<f0> getSubscribe(@i_2("authorization") String auth);


}
