package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH {
  private int trpc_blocking_AUTH_createUser_fingerprint = -1;

  public int trpc_blocking_AUTH_createUser(HarmonySessionHandle secure_handle, byte[] username_raw, byte[] password_raw, HarmonyNBTicket nbticket) {
    int input_index = 0; int output_index = 0; int output_length = 0;
    byte[] input = null; byte[] output = null; int rc = 0;
    int type = 0x10; int used_fish = 0;
    HarmonyServerHandle server_handle = secure_handle.server_handle;
    /* look up once whether the server knows this call's fingerprint */
    if (trpc_blocking_AUTH_createUser_fingerprint == -1) {
      trpc_blocking_AUTH_createUser_fingerprint = secure_handle.server_handle.trpc_client_fingerprint_lookup("55e79ba21510ffce2876306bbc895753", "6dc7ef000b6af6b7bdadfcaf8e931911");
    }
    if (trpc_blocking_AUTH_createUser_fingerprint == 0) {
      return -99;
    }
    /* retry the lookup on the next call */
    if (trpc_blocking_AUTH_createUser_fingerprint == -2) {
      trpc_blocking_AUTH_createUser_fingerprint = -1;
    }
    if (secure_handle.server_handle == null) {
      return -12;
    }
    synchronized(server_handle.fish_state_mutex) {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = secure_handle.server_handle.trpc_version;
int m_encrypt = secure_handle.server_handle.encrypt;
      boolean m_zero_terminator = secure_handle.server_handle.zero_terminator;
    int pending_blocks = 0;
    /* the secure handle, then per string a type byte plus its bytes and terminator */
    int total_length = 4;
    total_length++;
    if (username_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(username_raw) + 1);
    }
    total_length++;
    if (password_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(password_raw) + 1);
    }
    if (total_length > 0) {input = new byte[total_length];}
    if (password_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(password_raw);
      System.arraycopy(password_raw,0,input,input_index,len);
      /* from version 12 on strings are always encrypted */
      if (trpc_version >=10 && (trpc_version < 12 ? m_encrypt : 1) == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    if (username_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(username_raw);
      System.arraycopy(username_raw,0,input,input_index,len);
      if (trpc_version >=10 && (trpc_version < 12 ? m_encrypt : 1) == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    EFRPCUtility.int32ToBuffer(input,input_index,secure_handle.secure_handle,trpc_version,server_handle,m_encrypt);
    input_index += 4;
    if (input_index != total_length) {
      System.err.println("AUTH_createUser: ERROR: input_index " + input_index + " != input_length " + total_length);
    }
    /* Now do the RPC */
    int[] error = new int[1]; error[0] = 0;
    if ( used_fish != 0 ) {output = null; error[0] = -89;}
    if (secure_handle.server_handle.m_socket == null) {output = null; error[0] = -88;}
    if ( error[0] == 0 ) {
      /* and now for the actual RPC socket interface */
      if (trpc_blocking_AUTH_createUser_fingerprint == 1) {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_createUser",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"match",nbticket);
      } else {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_createUser",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"6dc7ef000b6af6b7bdadfcaf8e931911",nbticket);
      }
    }
    if (output != null) {
      /* the RPC was success, so set the output length */
      output_length = output.length;
    } else {
      if (error[0] >= 0) {
        error[0] = -1030;
      }
    }
    /* we return a status, so first lets ascertain the error code
     * we return the harmony error code, with additional comms errors optionally
     * mapped too.
     */
    if (error[0] < 0) {
      output_length = error[0];
      if (output_length == -2) {
        rc = -2;
      } else if (output_length == -4) {
        rc = -99;
      } else if (output_length == -90) {
        rc = -102;
      } else if (output_length == -1027) {
        rc = -103;
      } else if (output_length == -1030) {
        rc = -10;
      } else if (output_length == -1035) {
        rc = -60;
      } else if (output_length == -89) {
        rc = -41;
      } else if (output_length == -88) {
        rc = -12;
      } else if (output_length == -87) {
        rc = -24;
      } else {
        rc = -100;
      }
    }
    if (output_length >= 0) {
      rc = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,m_encrypt);
      output_index += 4;
      if (output_index != output_length) {
        System.err.println("AUTH_createUser: ERROR: output_index " + output_index + " != output_length " + output_length);
        rc = -3;
      }
    }
    }
    return rc;
  } // end of AUTH_createUser

  public static class trpc_nonblocking_AUTH_createUser extends Thread {

    HarmonySessionHandle handle;
    byte[] username;
    byte[] password;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyAUTH auth;

    public trpc_nonblocking_AUTH_createUser(HarmonyAUTH auth, HarmonySessionHandle handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int trpc_use_backwards)
      {
        super("trpc_nonblocking_AUTH_createUser_thread");
        this.auth = auth;
        this.handle = handle;
        this.username = username;
        this.password = password;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
      }

    public void free() {
      handle = null;
      username = null;
      password = null;
      nbticket = null;
    }

    public void run()
      {
        int rc = 0;
        if (this.trpc_use_backwards == 0) {
          rc = auth.trpc_blocking_AUTH_createUser(handle,username,password,nbticket);
        } else {
          BridgeAUTH obj = new BridgeAUTH();
          rc = obj.createUser(handle,username,password,nbticket);
        }
        if (nbticket != null) {
          nbticket.finished(rc);
        }
        this.free();
      }
  } // end of nonblocking createUser

  public int createUser(HarmonySessionHandle secure_handle, byte[] username_raw, byte[] password_raw, HarmonyNBTicket nbticket) {
      int rc = 0;
    int trpc_use_backwards = 0;
    int trpc_do_not_communicate = 0;
    if (secure_handle.server_handle != null) {
      if (secure_handle.server_handle.backwards) {
        trpc_use_backwards = 1;
      }
    }
    if (trpc_do_not_communicate == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeAUTH obj = new BridgeAUTH();
          rc = obj.createUser(secure_handle,username_raw,password_raw,nbticket);
        } else {
          HarmonyNBTicket newticket = new HarmonyNBTicket();
          HarmonyAUTH.trpc_nonblocking_AUTH_createUser obj = new HarmonyAUTH.trpc_nonblocking_AUTH_createUser(this,secure_handle,username_raw,password_raw,newticket,trpc_use_backwards);
          obj.start();
          newticket.block();
          newticket.cancel();
          String operation = null;
          double[] percentage_array = new double[1];
          int[] minutes_array = new int[1];
          int[] timeout_array = new int[1];
          newticket.check_progress(percentage_array,minutes_array,timeout_array);
          obj = null;
          newticket = null;
          rc = timeout_array[0];
        }
      } else {
        /* add the nbticket to the server_handle, but first link it to the server_handle */
        rc = 0;
        nbticket.server_handle = secure_handle.server_handle;
        HarmonyAUTH.trpc_nonblocking_AUTH_createUser obj = new HarmonyAUTH.trpc_nonblocking_AUTH_createUser(this,secure_handle,username_raw,password_raw,nbticket,trpc_use_backwards);
        secure_handle.server_handle.addFunction(obj);
        obj = null;
      }
    }
    return rc;
  } // end of createUser / non-blocking createUser wrapper

  private int trpc_blocking_AUTH_deleteUser_fingerprint = -1;

  public int trpc_blocking_AUTH_deleteUser(HarmonySessionHandle secure_handle, byte[] username_raw, HarmonyNBTicket nbticket) {
    int input_index = 0; int output_index = 0; int output_length = 0;
    byte[] input = null; byte[] output = null; int rc = 0;
    int type = 0x10; int used_fish = 0;
    HarmonyServerHandle server_handle = secure_handle.server_handle;
    /* look up once whether the server knows this call's fingerprint */
    if (trpc_blocking_AUTH_deleteUser_fingerprint == -1) {
      trpc_blocking_AUTH_deleteUser_fingerprint = secure_handle.server_handle.trpc_client_fingerprint_lookup("6cfbac9597215702496cd2bfe46099da", "466ef208894adb354b0bb1f83b274ac6");
    }
    if (trpc_blocking_AUTH_deleteUser_fingerprint == 0) {
      return -99;
    }
    /* retry the lookup on the next call */
    if (trpc_blocking_AUTH_deleteUser_fingerprint == -2) {
      trpc_blocking_AUTH_deleteUser_fingerprint = -1;
    }
    if (secure_handle.server_handle == null) {
      return -12;
    }
    synchronized(server_handle.fish_state_mutex) {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = secure_handle.server_handle.trpc_version;
int m_encrypt = secure_handle.server_handle.encrypt;
      boolean m_zero_terminator = secure_handle.server_handle.zero_terminator;
    int pending_blocks = 0;
    /* the secure handle, then a type byte plus the string bytes and terminator */
    int total_length = 4;
    total_length++;
    if (username_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(username_raw) + 1);
    }
    if (total_length > 0) {input = new byte[total_length];}
    if (username_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(username_raw);
      System.arraycopy(username_raw,0,input,input_index,len);
      /* from version 12 on strings are always encrypted */
      if (trpc_version >=10 && (trpc_version < 12 ? m_encrypt : 1) == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    EFRPCUtility.int32ToBuffer(input,input_index,secure_handle.secure_handle,trpc_version,server_handle,m_encrypt);
    input_index += 4;
    if (input_index != total_length) {
      System.err.println("AUTH_deleteUser: ERROR: input_index " + input_index + " != input_length " + total_length);
    }
    /* Now do the RPC */
    int[] error = new int[1]; error[0] = 0;
    if ( used_fish != 0 ) {output = null; error[0] = -89;}
    if (secure_handle.server_handle.m_socket == null) {output = null; error[0] = -88;}
    if ( error[0] == 0 ) {
      /* and now for the actual RPC socket interface */
      if (trpc_blocking_AUTH_deleteUser_fingerprint == 1) {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_deleteUser",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"match",nbticket);
      } else {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_deleteUser",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"466ef208894adb354b0bb1f83b274ac6",nbticket);
      }
    }
    if (output != null) {
      /* the RPC was success, so set the output length */
      output_length = output.length;
    } else {
      if (error[0] >= 0) {
        error[0] = -1030;
      }
    }
    /* we return a status, so first lets ascertain the error code
     * we return the harmony error code, with additional comms errors optionally
     * mapped too.
     */
    if (error[0] < 0) {
      output_length = error[0];
      if (output_length == -2) {
        rc = -2;
      } else if (output_length == -4) {
        rc = -99;
      } else if (output_length == -90) {
        rc = -102;
      } else if (output_length == -1027) {
        rc = -103;
      } else if (output_length == -1030) {
        rc = -10;
      } else if (output_length == -1035) {
        rc = -60;
      } else if (output_length == -89) {
        rc = -41;
      } else if (output_length == -88) {
        rc = -12;
      } else if (output_length == -87) {
        rc = -24;
      } else {
        rc = -100;
      }
    }
    if (output_length >= 0) {
      rc = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,m_encrypt);
      output_index += 4;
      if (output_index != output_length) {
        System.err.println("AUTH_deleteUser: ERROR: output_index " + output_index + " != output_length " + output_length);
        rc = -3;
      }
    }
    }
    return rc;
  } // end of AUTH_deleteUser

  public static class trpc_nonblocking_AUTH_deleteUser extends Thread {

    HarmonySessionHandle handle;
    byte[] username;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyAUTH auth;

    public trpc_nonblocking_AUTH_deleteUser(HarmonyAUTH auth, HarmonySessionHandle handle, byte[] username, HarmonyNBTicket nbticket, int trpc_use_backwards)
      {
        super("trpc_nonblocking_AUTH_deleteUser_thread");
        this.auth = auth;
        this.handle = handle;
        this.username = username;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
      }

    public void free() {
      handle = null;
      username = null;
      nbticket = null;
    }

    public void run()
      {
        int rc = 0;
        if (this.trpc_use_backwards == 0) {
          rc = auth.trpc_blocking_AUTH_deleteUser(handle,username,nbticket);
        } else {
          BridgeAUTH obj = new BridgeAUTH();
          rc = obj.deleteUser(handle,username,nbticket);
        }
        if (nbticket != null) {
          nbticket.finished(rc);
        }
        this.free();
      }
  } // end of nonblocking deleteUser

  public int deleteUser(HarmonySessionHandle secure_handle, byte[] username_raw, HarmonyNBTicket nbticket) {
      int rc = 0;
    int trpc_use_backwards = 0;
    int trpc_do_not_communicate = 0;
    if (secure_handle.server_handle != null) {
      if (secure_handle.server_handle.backwards) {
        trpc_use_backwards = 1;
      }
    }
    if (trpc_do_not_communicate == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeAUTH obj = new BridgeAUTH();
          rc = obj.deleteUser(secure_handle,username_raw,nbticket);
        } else {
          HarmonyNBTicket newticket = new HarmonyNBTicket();
          HarmonyAUTH.trpc_nonblocking_AUTH_deleteUser obj = new HarmonyAUTH.trpc_nonblocking_AUTH_deleteUser(this,secure_handle,username_raw,newticket,trpc_use_backwards);
          obj.start();
          newticket.block();
          newticket.cancel();
          String operation = null;
          double[] percentage_array = new double[1];
          int[] minutes_array = new int[1];
          int[] timeout_array = new int[1];
          newticket.check_progress(percentage_array,minutes_array,timeout_array);
          obj = null;
          newticket = null;
          rc = timeout_array[0];
        }
      } else {
        /* add the nbticket to the server_handle, but first link it to the server_handle */
        rc = 0;
        nbticket.server_handle = secure_handle.server_handle;
        HarmonyAUTH.trpc_nonblocking_AUTH_deleteUser obj = new HarmonyAUTH.trpc_nonblocking_AUTH_deleteUser(this,secure_handle,username_raw,nbticket,trpc_use_backwards);
        secure_handle.server_handle.addFunction(obj);
        obj = null;
      }
    }
    return rc;
  } // end of deleteUser / non-blocking deleteUser wrapper

  private int trpc_blocking_AUTH_createClass_fingerprint = -1;

  public int trpc_blocking_AUTH_createClass(HarmonySessionHandle secure_handle, byte[] classname_raw, byte[] second_raw, byte[] third_raw, HarmonyNBTicket nbticket) {
    int input_index = 0; int output_index = 0; int output_length = 0;
    byte[] input = null; byte[] output = null; int rc = 0;
    int type = 0x10; int used_fish = 0;
    HarmonyServerHandle server_handle = secure_handle.server_handle;
    /* look up once whether the server knows this call's fingerprint */
    if (trpc_blocking_AUTH_createClass_fingerprint == -1) {
      trpc_blocking_AUTH_createClass_fingerprint = secure_handle.server_handle.trpc_client_fingerprint_lookup("abc9b0687992906799f64d8935533e3a", "8cb6b14c0033b4236a7a6d058e06e2c2");
    }
    if (trpc_blocking_AUTH_createClass_fingerprint == 0) {
      return -99;
    }
    /* retry the lookup on the next call */
    if (trpc_blocking_AUTH_createClass_fingerprint == -2) {
      trpc_blocking_AUTH_createClass_fingerprint = -1;
    }
    if (secure_handle.server_handle == null) {
      return -12;
    }
    synchronized(server_handle.fish_state_mutex) {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = secure_handle.server_handle.trpc_version;
int m_encrypt = secure_handle.server_handle.encrypt;
      boolean m_zero_terminator = secure_handle.server_handle.zero_terminator;
    int pending_blocks = 0;
    /* the secure handle, then per string a type byte plus its bytes and terminator */
    int total_length = 4;
    total_length++;
    if (classname_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(classname_raw) + 1);
    }
    total_length++;
    if (second_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(second_raw) + 1);
    }
    total_length++;
    if (third_raw != null) {
      total_length += (EFRPCUtility.bytestrlen(third_raw) + 1);
    }
    if (total_length > 0) {input = new byte[total_length];}
    if (third_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(third_raw);
      System.arraycopy(third_raw,0,input,input_index,len);
      if (trpc_version >=10 && m_encrypt == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    if (second_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(second_raw);
      System.arraycopy(second_raw,0,input,input_index,len);
      if (trpc_version >=10 && m_encrypt == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    if (classname_raw == null) {
      input[input_index++] = (byte) 0;
    } else {
      /*ins type*/
      input[input_index++] = (byte) 0x10;
      /*ins slot*/
      int len = EFRPCUtility.bytestrlen(classname_raw);
      System.arraycopy(classname_raw,0,input,input_index,len);
      if (trpc_version >=10 && m_encrypt == 1) {
        /* set a null terminator after the data */
        input[input_index + len] = 0;
        /* now encrypt the whole thing */
        for (int s=input_index; s<input_index+len+1; s++) {
          input[s] = EFRPCUtility.encryptByte(input[s],server_handle);
        }
        input_index += len + 1;
      } else {
        input_index += len;
        /*ins null*/
        input[input_index++] = (byte) 0;
      }
    }
    EFRPCUtility.int32ToBuffer(input,input_index,secure_handle.secure_handle,trpc_version,server_handle,m_encrypt);
    input_index += 4;
    if (input_index != total_length) {
      System.err.println("AUTH_createClass: ERROR: input_index " + input_index + " != input_length " + total_length);
    }
    /* Now do the RPC */
    int[] error = new int[1]; error[0] = 0;
    if ( used_fish != 0 ) {output = null; error[0] = -89;}
    if (secure_handle.server_handle.m_socket == null) {output = null; error[0] = -88;}
    if ( error[0] == 0 ) {
      /* and now for the actual RPC socket interface */
      if (trpc_blocking_AUTH_createClass_fingerprint == 1) {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_createClass",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"match",nbticket);
      } else {
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_createClass",input,error,trpc_version,1,2,secure_handle.server_handle.timeout,0,fish_counter,"8cb6b14c0033b4236a7a6d058e06e2c2",nbticket);
      }
    }
    if (output != null) {
      /* the RPC was success, so set the output length */
      output_length = output.length;
    } else {
      if (error[0] >= 0) {
        error[0] = -1030;
      }
    }
    /* we return a status, so first lets ascertain the error code
     * we return the harmony error code, with additional comms errors optionally
     * mapped too.
     */
    if (error[0] < 0) {
      output_length = error[0];
      if (output_length == -2) {
        rc = -2;
      } else if (output_length == -4) {
        rc = -99;
      } else if (output_length == -90) {
        rc = -102;
      } else if (output_length == -1027) {
        rc = -103;
      } else if (output_length == -1030) {
        rc = -10;
      } else if (output_length == -1035) {
        rc = -60;
      } else if (output_length == -89) {
        rc = -41;
      } else if (output_length == -88) {
        rc = -12;
      } else if (output_length == -87) {
        rc = -24;
      } else {
        rc = -100;
      }
    }
    if (output_length >= 0) {
      rc = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,m_encrypt);
      output_index += 4;
      if (output_index != output_length) {
        System.err.println("AUTH_createClass: ERROR: output_index " + output_index + " != output_length " + output_length);
        rc = -3;
      }
    }
    }
    return rc;
  } // end of AUTH_createClass

}
