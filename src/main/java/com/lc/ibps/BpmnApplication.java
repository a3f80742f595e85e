/*
 * Boots the BPMN service as a Spring Boot application. It registers with service discovery and
 * enables Feign clients, servlet component scanning and circuit breakers. It switches off Boot's
 * own data source and transaction manager and loads beans from conf/ibps-context.xml on the
 * classpath instead.
 */
package com.lc.ibps;

import com.lc.ibps.cloud.bootstrap.AbstractBasicCommandLineRunner;

import java.io.IOException;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.ImportResource;

/**
 * 启动器
 */
@EnableDiscoveryClient
@EnableFeignClients
@SpringBootApplication
@ServletComponentScan
@EnableCircuitBreaker
// 不使用自动配置的数据源及其事务管理器
@EnableAutoConfiguration(exclude = { DataSourceAutoConfiguration.class, DataSourceTransactionManagerAutoConfiguration.class })
// 整合ibps到此工程
@ImportResource(locations = { "classpath:conf/ibps-context.xml" })
public class BpmnApplication extends AbstractBasicCommandLineRunner {
	// Hands this class and the command-line arguments to SpringApplication.run, which builds and
	// starts the context from the annotations above.
	public static void main(String[] args) throws IOException {
		SpringApplication.run(BpmnApplication.class, args);
	}
}
