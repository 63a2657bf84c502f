package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH
{
	public int trpc_blocking_AUTH_setAccessByName( HarmonySessionHandle shandle, int deviceNo, byte[] className, byte[] user, boolean allow_access, HarmonyNBTicket immutable )
	{
		byte[] input_parameters=null;
		byte[] output_parameters=null;
		int input_parameters_length=0, input_parameters_index=0, output_parameters_index=0;
		int output_length  = 0;
		int ret_value = 0;
		int i=0, j=0;
		int ba_type = 16;
		int abort = 0;
		int resource_usage=1;

		HarmonyServerHandle sprocket = shandle.server_handle;

		//Client fingerprint keys for this call
		String key1 = new String("9ebd04e4275118b344130a04718c8be6");
		String key2 = new String("fa33b06e438ab50786670bc3096d6846");

		//Check for a match

		if( trpc_blocking_AUTH_setAccessByName_fingerprint == -1 && shandle.server_handle != null )
		{
			trpc_blocking_AUTH_setAccessByName_fingerprint = shandle.server_handle.trpc_client_fingerprint_lookup(key1,key2);
		}


		//0 means no match; -2 means look it up again next time
		if( trpc_blocking_AUTH_setAccessByName_fingerprint  == 0 )
		{
			return -99;
		}
		else if( trpc_blocking_AUTH_setAccessByName_fingerprint  == -2 )
		{
			trpc_blocking_AUTH_setAccessByName_fingerprint = -1;
		}


		if( shandle.server_handle == null ) return -12;

		//Proceed to the real code
		synchronized( sprocket.fish_state_mutex )
		{
			//Get the fishing pole
			long fishing_pole = EFRPCUtility.getFishCounter( sprocket );
			//Serialize the function call data
			int trpc_version, encrypt;
			boolean zero_terminator = false;

			trpc_version = shandle.server_handle.trpc_version;
			encrypt = shandle.server_handle.encrypt;

			zero_terminator = shandle.server_handle.zero_terminator;

			input_parameters_length+=4;//allow_access
			input_parameters_length++;//user
			if( user != null ) input_parameters_length+=EFRPCUtility.bytestrlen(user)+1;
			input_parameters_length++;//className
			if( className != null ) input_parameters_length+=EFRPCUtility.bytestrlen(className)+1;
			input_parameters_length+=4;//deviceNo
			input_parameters_length+=4;//shandle

			if( input_parameters_length > 0 )
			{
				input_parameters = new byte[input_parameters_length];
			}//if

			EFRPCUtility.booleanToBuffer( input_parameters,input_parameters_index,allow_access,trpc_version,sprocket,encrypt);
			input_parameters_index+=4;
			if( user == null )
			{
				input_parameters[input_parameters_index++]=(byte)0x00;
			}else
			{
				input_parameters[input_parameters_index++]=(byte)ba_type;
				for( i=0, j=EFRPCUtility.bytestrlen(user); i< j; i++ )
				{
					input_parameters[input_parameters_index+i]=(byte)user[i];
				}//for
				if( trpc_version >= 10 && (encrypt == 1 || trpc_version >=12))
				{
					input_parameters[input_parameters_index+i] = (byte)0x00;
					for( i=input_parameters_index; i< input_parameters_index+j+1; i++ ) input_parameters[i]=EFRPCUtility.encryptByte((byte)input_parameters[i],sprocket);
					input_parameters_index+=j+1;
				} else
				{
					input_parameters_index+=j;
					input_parameters[input_parameters_index++]=(byte)0x00;
				}//if
			}
			if( className == null )
			{
				input_parameters[input_parameters_index++]=(byte)0x00;
			}else
			{
				input_parameters[input_parameters_index++]=(byte)ba_type;
				for( i=0, j=EFRPCUtility.bytestrlen(className); i< j; i++ )
				{
					input_parameters[input_parameters_index+i]=(byte)className[i];
				}//for
				if( trpc_version >= 10 && encrypt == 1 )
				{
					input_parameters[input_parameters_index+i] = (byte)0x00;
					for( i=input_parameters_index; i< input_parameters_index+j+1; i++ ) input_parameters[i]=EFRPCUtility.encryptByte((byte)input_parameters[i],sprocket);
					input_parameters_index+=j+1;
				} else
				{
					input_parameters_index+=j;
					input_parameters[input_parameters_index++]=(byte)0x00;
				}//if
			}
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,deviceNo,trpc_version,sprocket,encrypt);
			input_parameters_index+=4;
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,shandle.secure_handle,trpc_version,sprocket,encrypt);
			input_parameters_index+=4;

			if( input_parameters_index != input_parameters_length )
			{
				System.err.println("AUTH_setAccessByName: ERROR: input_index "+input_parameters_index+" != input_length "+input_parameters_length);
			}//if

			int[] errno = new int[1];
			errno[0]=0;
			if( abort != 0 )
			{
				errno[0] = -89;
				output_parameters=null;
			}

			if( shandle.server_handle.m_socket == null )
			{
				errno[0] = -88;
				output_parameters=null;
			}

			if( errno[0] == 0 )
			{
				//Check for a match

				if( trpc_blocking_AUTH_setAccessByName_fingerprint == 1 )
				{
					output_parameters = shandle.server_handle.m_socket.trpc_call("AUTH_setAccessByName",input_parameters,errno,trpc_version,resource_usage,2,shandle.server_handle.timeout,0, fishing_pole, "match", immutable);
				}else
				{
					output_parameters = shandle.server_handle.m_socket.trpc_call("AUTH_setAccessByName",input_parameters,errno,trpc_version,resource_usage,2,shandle.server_handle.timeout,0, fishing_pole, key2, immutable);
				}

			}
			if( output_parameters != null ) output_length = output_parameters.length; else if( errno[0] >= 0 ) errno[0] = -1030;

			if( errno[0] < 0 )
			{
				output_length = errno[0];
				if ( errno[0] == -2 )
				{
					ret_value = -2;
				}else if( errno[0] == -4 )
				{
					ret_value = -99;
				}else if( errno[0] == -90 )
				{
					ret_value = -102;
				}else if( errno[0] == -1027 )
				{
					ret_value = -103;
				}else if( errno[0] == -1030 )
				{
					ret_value = -10;
				}else if( errno[0] == -1035 )
				{
					ret_value = -60;
				}else if( errno[0] == -89 )
				{
					ret_value = -41;
				}else if( errno[0] == -88 )
				{
					ret_value = -12;
				}else if( errno[0] == -87 )
				{
					ret_value = -24;
				}else
				{
					ret_value = -100;
				}
			}//if
			if( output_length >= 0 )
			{
				output_parameters_index=0;
				ret_value = EFRPCUtility.bufferToint32(output_parameters,output_parameters_index, trpc_version,sprocket,encrypt);
				output_parameters_index+=4;
				if( output_parameters_index != output_length )
				{
					System.err.println("AUTH_setAccessByName: ERROR: output_index "+output_parameters_index+" != output_length "+output_length);
					ret_value = -3;
				}
			}//if

		}
		return ret_value;
	}

	private int trpc_blocking_AUTH_setAccessByName_fingerprint = -1;

	public static class trpc_nonblocking_AUTH_setAccessByName extends Thread
	{
		HarmonySessionHandle handle;
		int device_index;
		byte[] classname;
		byte[] username;
		boolean allowed;
		HarmonyNBTicket nbticket;
                int trpc_use_backwards;
                private final HarmonyAUTH auth;

		public trpc_nonblocking_AUTH_setAccessByName( HarmonyAUTH a, HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean allowed, HarmonyNBTicket nbticket, int use_backwards )
		{
			super("trpc_nonblocking_AUTH_setAccessByName_thread");
                        auth = a;
			this.handle = handle;
			this.device_index=device_index;
			this.classname = classname;
			this.username = username;
			this.allowed=allowed;
			this.nbticket=nbticket;
                        this.trpc_use_backwards=use_backwards;
		}//class constructor

		public void free()
		{
			handle=null;
			classname=null;
			username=null;
			nbticket=null;
		}//free

		public void run()
		{
			int errno = 0;
                        if ( trpc_use_backwards == 0 )
                        {
                            errno = auth.trpc_blocking_AUTH_setAccessByName(handle,device_index,classname,username,allowed,nbticket);
                        }else
                        {
                            BridgeAUTH b = new BridgeAUTH();
                           errno = b.setAccessByName(handle,device_index,classname,username,allowed,nbticket);
                        }
		   if( nbticket != null )
			nbticket.finished(errno);
		   free();
		}//run
	}

	public int setAccessByName( HarmonySessionHandle shandle, int deviceNo, byte[] className, byte[] user, boolean allow_access, HarmonyNBTicket immutable )
	{
		int ret_value=0;
                int use_backwards = 0;
		int use_blocking = 0;

                //Check if it needs to use the backwards compatible function
                if ( shandle.server_handle != null && shandle.server_handle.backwards == true )
                {
                    use_backwards = 1;
                }

		if( use_blocking == 0 )
		{
			if (immutable == null)
			{
                                //if it needs to use the backwards compatible function
                                if ( use_backwards != 0 )
                                {
                                    BridgeAUTH b = new BridgeAUTH();
                                    ret_value = b.setAccessByName(shandle,deviceNo,className,user,allow_access,immutable);
                                }else
                                {
                                    //Set the callback to a local ticket
                                    HarmonyNBTicket sticket = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_setAccessByName nb = new trpc_nonblocking_AUTH_setAccessByName(this,shandle,deviceNo,className,user,allow_access,sticket, use_backwards);
					nb.start();
					sticket.block();
					sticket.cancel();

					double[] completion = new double[1];
					int[] retval = new int[1];
					int[] status = new int[1];
					sticket.check_progress( completion, retval, status );
					ret_value = status[0];
				}//if

			}else
			{
				ret_value=0;
				immutable.server_handle=shandle.server_handle;
				trpc_nonblocking_AUTH_setAccessByName nb = new trpc_nonblocking_AUTH_setAccessByName(this,shandle,deviceNo,className,user,allow_access,immutable, use_backwards);
				shandle.server_handle.addFunction(nb);
				nb=null;
			}//if
		}
		return (ret_value);
	}//end of function

	public int trpc_blocking_AUTH_setAccessByIndex( HarmonySessionHandle shandle, int deviceNo, int classIndex, byte[] user, boolean allow_access, HarmonyNBTicket immutable )
	{
		byte[] input_parameters=null;
		byte[] output_parameters=null;
		int input_parameters_length=0, input_parameters_index=0, output_parameters_index=0;
		int output_length  = 0;
		int ret_value = 0;
		int i=0, j=0;
		int ba_type = 16;
		int abort = 0;
		int resource_usage=1;

		HarmonyServerHandle sprocket = shandle.server_handle;

		//Client fingerprint keys for this call
		String key1 = new String("f1edf3672af068b3fcaa02361c0ad48e");
		String key2 = new String("7be86028f6c85f355de066e78c3cf701");

		//Check for a match

		if( trpc_blocking_AUTH_setAccessByIndex_fingerprint == -1 && shandle.server_handle != null )
		{
			trpc_blocking_AUTH_setAccessByIndex_fingerprint = shandle.server_handle.trpc_client_fingerprint_lookup(key1,key2);
		}


		//0 means no match; -2 means look it up again next time
		if( trpc_blocking_AUTH_setAccessByIndex_fingerprint  == 0 )
		{
			return -99;
		}
		else if( trpc_blocking_AUTH_setAccessByIndex_fingerprint  == -2 )
		{
			trpc_blocking_AUTH_setAccessByIndex_fingerprint = -1;
		}


		if( shandle.server_handle == null ) return -12;

		//Proceed to the real code
		synchronized( sprocket.fish_state_mutex )
		{
			//Get the fishing pole
			long fishing_pole = EFRPCUtility.getFishCounter( sprocket );
			//Serialize the function call data
			int trpc_version, encrypt;
			boolean zero_terminator = false;

			trpc_version = shandle.server_handle.trpc_version;
			encrypt = shandle.server_handle.encrypt;

			zero_terminator = shandle.server_handle.zero_terminator;

			input_parameters_length+=4;//allow_access
			input_parameters_length++;//user
			if( user != null ) input_parameters_length+=EFRPCUtility.bytestrlen(user)+1;
			input_parameters_length+=4;//classIndex
			input_parameters_length+=4;//deviceNo
			input_parameters_length+=4;//shandle

			if( input_parameters_length > 0 )
			{
				input_parameters = new byte[input_parameters_length];
			}//if

			EFRPCUtility.booleanToBuffer( input_parameters,input_parameters_index,allow_access,trpc_version,sprocket,encrypt);
			input_parameters_index+=4;
			if( user == null )
			{
				input_parameters[input_parameters_index++]=(byte)0x00;
			}else
			{
				input_parameters[input_parameters_index++]=(byte)ba_type;
				for( i=0, j=EFRPCUtility.bytestrlen(user); i< j; i++ )
				{
					input_parameters[input_parameters_index+i]=(byte)user[i];
				}//for
				if( trpc_version >= 10 && (encrypt == 1 || trpc_version >=12))
				{
					input_parameters[input_parameters_index+i] = (byte)0x00;
					for( i=input_parameters_index; i< input_parameters_index+j+1; i++ ) input_parameters[i]=EFRPCUtility.encryptByte((byte)input_parameters[i],sprocket);
					input_parameters_index+=j+1;
				} else
				{
					input_parameters_index+=j;
					input_parameters[input_parameters_index++]=(byte)0x00;
				}//if
			}
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,classIndex,trpc_version,sprocket,encrypt);
			input_parameters_index+=4;
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,deviceNo,trpc_version,sprocket,encrypt);
			input_parameters_index+=4;
			EFRPCUtility.int32ToBuffer(input_parameters,input_parameters_index,shandle.secure_handle,trpc_version,sprocket,encrypt);
			input_parameters_index+=4;

			if( input_parameters_index != input_parameters_length )
			{
				System.err.println("AUTH_setAccessByIndex: ERROR: input_index "+input_parameters_index+" != input_length "+input_parameters_length);
			}//if

			int[] errno = new int[1];
			errno[0]=0;
			if( abort != 0 )
			{
				errno[0] = -89;
				output_parameters=null;
			}

			if( shandle.server_handle.m_socket == null )
			{
				errno[0] = -88;
				output_parameters=null;
			}

			if( errno[0] == 0 )
			{
				//Check for a match

				if( trpc_blocking_AUTH_setAccessByIndex_fingerprint == 1 )
				{
					output_parameters = shandle.server_handle.m_socket.trpc_call("AUTH_setAccessByIndex",input_parameters,errno,trpc_version,resource_usage,2,shandle.server_handle.timeout,0, fishing_pole, "match", immutable);
				}else
				{
					output_parameters = shandle.server_handle.m_socket.trpc_call("AUTH_setAccessByIndex",input_parameters,errno,trpc_version,resource_usage,2,shandle.server_handle.timeout,0, fishing_pole, key2, immutable);
				}

			}
			if( output_parameters != null ) output_length = output_parameters.length; else if( errno[0] >= 0 ) errno[0] = -1030;

			if( errno[0] < 0 )
			{
				output_length = errno[0];
				if ( errno[0] == -2 )
				{
					ret_value = -2;
				}else if( errno[0] == -4 )
				{
					ret_value = -99;
				}else if( errno[0] == -90 )
				{
					ret_value = -102;
				}else if( errno[0] == -1027 )
				{
					ret_value = -103;
				}else if( errno[0] == -1030 )
				{
					ret_value = -10;
				}else if( errno[0] == -1035 )
				{
					ret_value = -60;
				}else if( errno[0] == -89 )
				{
					ret_value = -41;
				}else if( errno[0] == -88 )
				{
					ret_value = -12;
				}else if( errno[0] == -87 )
				{
					ret_value = -24;
				}else
				{
					ret_value = -100;
				}
			}//if
			if( output_length >= 0 )
			{
				output_parameters_index=0;
				ret_value = EFRPCUtility.bufferToint32(output_parameters,output_parameters_index, trpc_version,sprocket,encrypt);
				output_parameters_index+=4;
				if( output_parameters_index != output_length )
				{
					System.err.println("AUTH_setAccessByIndex: ERROR: output_index "+output_parameters_index+" != output_length "+output_length);
					ret_value = -3;
				}
			}//if

		}
		return ret_value;
	}

	private int trpc_blocking_AUTH_setAccessByIndex_fingerprint = -1;

	public static class trpc_nonblocking_AUTH_setAccessByIndex extends Thread
	{
		HarmonySessionHandle handle;
		int device_index;
		int class_index;
		byte[] username;
		boolean allowed;
		HarmonyNBTicket nbticket;
                int trpc_use_backwards;
                private final HarmonyAUTH auth;

		public trpc_nonblocking_AUTH_setAccessByIndex( HarmonyAUTH auth, HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket nbticket, int use_backwards )
		{
			super("trpc_nonblocking_AUTH_setAccessByIndex_thread");
                        this.auth = auth;
			this.handle = handle;
			this.device_index=device_index;
			this.class_index = class_index;
			this.username = username;
			this.allowed=allowed;
			this.nbticket=nbticket;
                        this.trpc_use_backwards=use_backwards;
		}//class constructor

		public void free()
		{
			handle=null;
			username=null;
			nbticket=null;
		}//free

		public void run()
		{
			int errno = 0;
                        if ( trpc_use_backwards == 0 )
                        {
                            errno=auth.trpc_blocking_AUTH_setAccessByIndex(handle,device_index,class_index,username,allowed,nbticket);
                        }else
                        {
                            BridgeAUTH b = new BridgeAUTH();
                            errno=b.setAccessByIndex(handle,device_index,class_index,username,allowed,nbticket);
                        }
		   if( nbticket != null )
			nbticket.finished(errno);
		   free();
		}//run
	}

	public int setAccessByIndex( HarmonySessionHandle shandle, int deviceNo, int classIndex, byte[] user, boolean allow_access, HarmonyNBTicket immutable )
	{
		int ret_value=0;
                int use_backwards = 0;
		int use_blocking = 0;

                if ( shandle.server_handle != null && shandle.server_handle.backwards == true )
                {
                  use_backwards = 1;
                }

		if( use_blocking == 0 )
		{
			if (immutable == null)
			{
                              if ( use_backwards != 0  )
                              {
                                  BridgeAUTH b = new BridgeAUTH();
                                  ret_value=b.setAccessByIndex(shandle,deviceNo,classIndex,user,allow_access,immutable);
                              }else
                              {
					HarmonyNBTicket sticket = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_setAccessByIndex nb = new trpc_nonblocking_AUTH_setAccessByIndex(this,shandle,deviceNo,classIndex,user,allow_access,sticket, use_backwards);
					nb.start();
					sticket.block();
					sticket.cancel();

					double[] completion = new double[1];
					int[] retval = new int[1];
					int[] status = new int[1];
					sticket.check_progress( completion, retval, status );
					ret_value = status[0];
				}//if

			}else
			{
				ret_value=0;
				immutable.server_handle=shandle.server_handle;
				trpc_nonblocking_AUTH_setAccessByIndex nb = new trpc_nonblocking_AUTH_setAccessByIndex(this,shandle,deviceNo,classIndex,user,allow_access,immutable, use_backwards);
				shandle.server_handle.addFunction(nb);
				nb=null;
			}//if
		}
		return (ret_value);
	}//end of function
}
