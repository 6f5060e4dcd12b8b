package www.keymakers.co.communicationmodule.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpClientHelper
{
    /**
     * Plain-text answers (Call<String>) are read as they are; every other body goes through Gson.
     */
    public static Retrofit buildUserEndpointRetrofit(String baseUrl)
    {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
